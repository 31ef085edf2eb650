package com.welvonex.dhl_app;

/*
 * Image viewer opened from the gallery grids (folder name, file list and a String or int
 * position); GalleryDetailActivity reads all of these extras.
 */
public class GalleryDetailNewActivity extends GalleryDetailActivity {
}
