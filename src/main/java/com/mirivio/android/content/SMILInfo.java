package com.mirivio.android.content;

/** It holds information about a smil fragment that corresponds to a triplet (audio, text, smil) */
public class SMILInfo {
   /**
    * Clip bounds are in milliseconds within the audio file.
    */
   public String spanId;
   public String audioFilePath;
   public long clipBeginMillis;
   public long clipEndMillis;
}
