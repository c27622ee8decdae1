/*
 * A single file is deleted directly; a folder is emptied depth-first by deleteDirectory and then
 * removed itself.
 */
package com.rensaren.parking_platform.util.cache_and_clean;

import java.io.File;

/**
 * 删除文件或文件夹（含其中的全部内容）
 */
public class DeleteFileUtil {

    /**
     * @param path 文件或文件夹路径
     * @return 删除成功返回true，路径不存在或删除失败返回false
     */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return deleteDirectory(file);
    }

    private static boolean deleteDirectory(File dir) {
        boolean flag = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    // The delete call comes before && flag, so it always runs; one failure makes
                    // the result false without stopping the remaining deletes.
                    flag = f.delete() && flag;
                } else {
                    flag = deleteDirectory(f) && flag;
                }
            }
        }
        return dir.delete() && flag;
    }
}
