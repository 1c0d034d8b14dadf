package com.talsavex.uncompress;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The app's dex as a device has it: every class the build puts in the class-path folders (the
 * app's own and its AARs'). ARouter's start-up scan reads its route classes from here.
 */
@Implements(DexFile.class)
public class AppDexFile extends ShadowDexFile {
    @Implementation
    protected static String[] getClassNameList(Object cookie) throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : ((URLClassLoader) AppDexFile.class.getClassLoader()).getURLs()) {
            Path root = Paths.get(url.toURI());
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(f -> root.relativize(f).toString())
                            .filter(f -> f.endsWith(".class"))
                            .forEach(f -> names.add(f.substring(0, f.length() - 6).replace(File.separatorChar, '.')));
                }
            }
        }
        return names.toArray(new String[0]);
    }

    @Implementation
    protected static boolean closeDexFile(Object cookie) {
        return true;
    }
}
