package com.solrolor.lib.bean;

// The WeChat build's other-file request carries the same fields.
public class GetWxOtherfileRequest extends GetOtherfileRequest {
}
