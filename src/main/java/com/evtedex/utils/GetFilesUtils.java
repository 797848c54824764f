package com.evtedex.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File browser over external storage. Rows are maps with fName, fPath, fIsDir, fFileType and, for
 * folders, fSonDirs / fSonFiles.
 */
public class GetFilesUtils {
    private static final GetFilesUtils instance = new GetFilesUtils();

    public static GetFilesUtils getInstance() {
        return instance;
    }

    public String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The parent folder, or null at (or above) the base path.
     */
    public String getParentPath(String path) throws IOException {
        File file = new File(path).getCanonicalFile();
        if (file.getPath().equals(new File(getBasePath()).getCanonicalPath()) || file.getParentFile() == null) {
            return null;
        }
        return file.getParent();
    }

    /**
     * The entries of a folder (hidden ones left out), or null if it cannot be listed.
     */
    public List<Map<String, Object>> getSonNode(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (File f : files) {
            if (f.isHidden()) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("fName", f.getName());
            map.put("fPath", f.getPath());
            map.put("fIsDir", f.isDirectory());
            if (f.isDirectory()) {
                int dirs = 0;
                int sons = 0;
                File[] children = f.listFiles();
                if (children != null) {
                    for (File c : children) {
                        if (c.isDirectory()) {
                            dirs++;
                        } else {
                            sons++;
                        }
                    }
                }
                map.put("fFileType", "");
                map.put("fSonDirs", dirs);
                map.put("fSonFiles", sons);
            } else {
                int dot = f.getName().lastIndexOf('.');
                map.put("fFileType", dot < 0 ? "" : f.getName().substring(dot + 1).toLowerCase());
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Folders first, then by name ignoring case.
     */
    public Comparator<Map<String, Object>> defaultOrder() {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                boolean dirA = (Boolean) a.get("fIsDir");
                boolean dirB = (Boolean) b.get("fIsDir");
                if (dirA != dirB) {
                    return dirA ? -1 : 1;
                }
                return ((String) a.get("fName")).compareToIgnoreCase((String) b.get("fName"));
            }
        };
    }

    public long getFileSizeByte(String path) {
        return new File(path).length();
    }

    /**
     * Size as text, e.g. "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public String getFileSize(String path) {
        double size = getFileSizeByte(path);
        if (size < 1024) {
            return (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        int i = -1;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return StringUtil.getPercentString2Point(size) + units[i];
    }
}
