package com.ralvavan.dp.reader.gallery;

public class GalleryItemGroupAnimation {
}
