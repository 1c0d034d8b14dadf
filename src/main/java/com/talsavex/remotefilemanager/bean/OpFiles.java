package com.talsavex.remotefilemanager.bean;

import java.util.List;

/**
 * The paths a batch request names: {"paths":[...]}.
 */
public class OpFiles {
    private List<String> paths;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }
}
