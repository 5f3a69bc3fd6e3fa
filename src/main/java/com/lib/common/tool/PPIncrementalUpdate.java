/*
 * Wraps two native libraries, one to merge an old APK with a patch file into a new APK and one to
 * compute file-feature data over a folder. A static initializer loads both libraries once and
 * records success in a shared flag. merge and generate check that flag first and return a failure
 * value without calling native code when loading failed.
 */
package com.lib.common.tool;

import java.io.File;

public class PPIncrementalUpdate {
    private static final String PPAPKPATCH_SO_LIB_NAME = "ppapkpatchso";
    private static final String INCREMENTALUPDATE_SO_LIB_NAME = "IncrementalUpdate";
    /**
     * Set only when both loadLibrary calls succeed; if the first load fails, the second is never
     * attempted.
     */
    private static boolean sIsPatchUpdateValid = false;

    public static class ZffRffBean {
        /**
         * Stays -1 until native code fills it in; isSuccess treats only 0 as success.
         */
        public int result = -1;
        public String zff,rff;

        public boolean isSuccess() {
            return result == 0;
        }
    }

    static {
        try {
            System.loadLibrary(PPAPKPATCH_SO_LIB_NAME);
            System.loadLibrary(INCREMENTALUPDATE_SO_LIB_NAME);
            sIsPatchUpdateValid = true;
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定的增量更新包文件
     */
    public static void deletePatchFile(String patchFilePath) {
        File f = new File(patchFilePath);
        // Missing paths and directories are left alone, and the delete result is ignored.
        if(f.exists() && !f.isDirectory()) {
           f.delete();
        }
    }

    /**
     * 合并增量更新包
     */
    public static int merge(String oldApkPath,String patchFilePath,String newApkPath){
        if(!sIsPatchUpdateValid) {
            return -1;
        }
        return mergeApkPatch(oldApkPath,patchFilePath,newApkPath);
    }

    /**
     * 生成增量过滤包
     */
    public static ZffRffBean generate(String sourceFolder, String difExtensionStr,String splitStr) {
        if(!sIsPatchUpdateValid) {
            return new ZffRffBean();
        }
        // Rejects an empty segment in the pipe-separated list, such as "apk||so" or "|apk"; null
        // is passed on to native code.
        if(difExtensionStr != null && (difExtensionStr.startsWith("|") || difExtensionStr.endsWith("|") || difExtensionStr.contains("||"))) {
            return new ZffRffBean();
        }
        return getFileFeature(sourceFolder,difExtensionStr,splitStr);
    }

    private static native int mergeApkPatch(String oldApkPath, String patchFilePath, String newApkPath);
    private static native ZffRffBean getFileFeature(String sourceFolder, String difExtensionStr,String splitStr);

}
