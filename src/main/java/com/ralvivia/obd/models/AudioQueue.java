/*
 * Pairs an audio clip path with a type label, both set once in the constructor and read back
 * through two getters with no setters.
 */
package com.ralvivia.obd.models;

public class AudioQueue {

    String audioClipPath;
    String type;

    public AudioQueue(String audioClipPath, String type) {
        this.audioClipPath = audioClipPath;
        this.type = type;
    }
    public String getAudioClip(){
        return  audioClipPath;
    }

    public String getType() {
        return type;
    }
}
