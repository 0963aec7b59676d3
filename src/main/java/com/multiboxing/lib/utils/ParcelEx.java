package com.multiboxing.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ParcelEx {
    // Reads what Parcel.writeSparseArray wrote, its values made by the creator's class.
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> SparseArray<T> readSparseArray(Parcel source, Parcelable.Creator<T> creator) {
        return (SparseArray<T>) (SparseArray<?>) source.readSparseArray(creator.getClass().getClassLoader());
    }
}
