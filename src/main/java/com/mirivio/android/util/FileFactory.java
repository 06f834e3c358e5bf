/*
 * Wraps java.io.File construction in an injectable class, so code that needs Files can receive
 * this factory through injection.
 */
package com.mirivio.android.util;

import java.io.File;

import javax.inject.Inject;

public class FileFactory {

    @Inject
    FileFactory() {
    }

    public File create(String localImagePath, String imageName) {
        return new File(localImagePath, imageName);
    }

    public File create(String path) {
        return new File(path);
    }

}
