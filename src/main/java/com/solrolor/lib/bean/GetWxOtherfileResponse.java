package com.solrolor.lib.bean;

// The WeChat build's other-file answer carries the same fields.
public class GetWxOtherfileResponse extends GetOtherfileResponse {
}
