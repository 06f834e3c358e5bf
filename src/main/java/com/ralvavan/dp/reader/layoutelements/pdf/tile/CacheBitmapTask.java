/*
 * Writes a generated tile bitmap to the disk cache under its id in the background. Ids already on
 * disk, null or recycled bitmaps, and bitmaps whose generating task was cancelled are skipped.
 * Exceptions are printed and otherwise ignored.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile;

import android.graphics.Bitmap;

import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.os.Task;

class CacheBitmapTask extends Task<Bitmap, Object>{
	
	final PDFTileView.BitmapGenTask genTask;
	final BitmapCache cache;
	final String id;
	
	CacheBitmapTask(PDFTileView.BitmapGenTask genTask, Bitmap bitmap, BitmapCache cache, String id){
		super(bitmap);
		this.genTask = genTask;
		this.cache = cache;
		this.id = id;
	}

	@Override
	public void postExecute(Object result) {
		
	}

	@Override
	public Object doInBackground() {
	
		
		try {
			if(!cache.containsKeyDisk(id)){

				if(_data != null && !_data.isRecycled() && !genTask.isCancelled()){
					
					
					synchronized (_data) {
						cache.putDisk(id, _data);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
