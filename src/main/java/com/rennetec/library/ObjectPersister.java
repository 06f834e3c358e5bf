/*
 * Stores and loads single Java-serialized objects in named files in the app's private storage.
 * From API 21 on it uses the no-backup files directory, and before that the regular files
 * directory. readObject, writeObject and deleteObject each open, use and close their own file,
 * with the opening and stream steps going through protected factory methods that a subclass can
 * override. The stream and file fields are reused by every call on an instance.
 */
package com.rennetec.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectPersister {
	Context context;
	FileInputStream inputStream;
	FileOutputStream outputStream;
	File file;

	public ObjectPersister(Context context){
		this.context = context;		
	}

	public class ObjectReader{
		
	    private ObjectInputStream stream;
	    
	    /**
	     * ObjectInputStream reads the stream header in its constructor, so an empty or corrupt
	     * file fails here before any object is read.
	     */
	    public ObjectReader(FileInputStream stream) throws IOException{
	    	this.stream = new ObjectInputStream(stream);
	    }

	    public Object read() throws IOException, ClassNotFoundException{
	        return stream.readObject();
	    }

	    public void close() throws IOException{
	        stream.close();
	    }

	}      
	
	public class ObjectWriter{
		
	    private ObjectOutputStream stream;

	    public ObjectWriter(FileOutputStream stream) throws IOException{
	    	this.stream = new ObjectOutputStream(stream);
	    }

	    public void close() throws IOException{
	        stream.close();
	    }

	    public void write(Object object) throws IOException{
	    	stream.writeObject(object);
	    }

	}
	
	protected int getSdkVersion(){
		return Build.VERSION.SDK_INT;
	}

	protected ObjectReader createReader(FileInputStream stream) throws IOException {
		return new ObjectReader(stream);
	}

	protected ObjectWriter createWriter(FileOutputStream stream) throws IOException {
		return new ObjectWriter(stream);
	}

	/**
	 * A missing file rethrows FileNotFoundException without logging, which lets callers treat it
	 * as an empty store. Other failures are logged in debug mode and rethrown. Both streams are
	 * closed in finally on every path.
	 */
	@TargetApi(21)
	public Object readObject(String key)
		throws FileNotFoundException, Exception{
		ObjectReader reader = null;

		Object retval = null;

		try {
			if(getSdkVersion()>=21) {
				inputStream = openInputStream(context.getNoBackupFilesDir() + File.separator + key);
			} else {
				inputStream = context.openFileInput(key);
			}

			reader = createReader(inputStream);
			retval = reader.read();
		} catch(FileNotFoundException fne) {
			throw fne;
		} catch(Exception e) {
			if(ProximityConfig.debug) {
				Log.e("ProximitySDK", "SWObjectPersist.readObject for key " + key + " failed. " + e.getMessage());
			}
			throw e;			
		} finally {
			if(reader != null) {
				reader.close();				
			}
			if(inputStream != null) {
				inputStream.close();
			}
		}
		return retval;
	}
	
	/**
	 * Replaces any previous content of the file. Errors are logged in debug mode and rethrown
	 * after the streams are closed.
	 */
	@TargetApi(21)
	public void writeObject(String key, Object obj) throws IOException {

		ObjectWriter writer = null;

		try {

			if(getSdkVersion()>=21) {
				outputStream = openOutputStream(context.getNoBackupFilesDir() + File.separator + key);
			} else {
				outputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
			}

	        writer = createWriter(outputStream);
	        writer.write(obj);

		} catch (Exception e) {
			if(ProximityConfig.debug) {
				Log.e("ProximitySDK", "SWObjectPersist.writeObject for key " + key + " failed. " + e.getMessage());
			}
			throw e;
		} finally  {
			if(writer != null) {
				writer.close();
			}
			if(outputStream != null) {
				outputStream.close();
			}			
		}
	}	
	
	/**
	 * File.delete reports failure only through its ignored return value, so deleting an absent key
	 * is silent.
	 */
	@TargetApi(21)
	public void deleteObject(String key){
		if(getSdkVersion()>=21) {
			file = createFile(context.getNoBackupFilesDir() + File.separator + key);
		} else {
			file =createFile(context.getFilesDir() + File.separator + key);
		}
		file.delete();
	}
	
	protected File createFile(String key){
		return new File(key);
	}
	
	protected FileInputStream openInputStream(String key) throws FileNotFoundException{
		return new FileInputStream(new File(key));
	}

	protected FileOutputStream openOutputStream(String key) throws FileNotFoundException{
		return new FileOutputStream(new File(key));
	}
}
