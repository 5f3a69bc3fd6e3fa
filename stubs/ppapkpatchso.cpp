// Stand-in for libppapkpatchso: mergeApkPatch applies a bsdiff patch with Debian's bspatch and
// returns its exit status, 0 when the new APK was written.
#include <jni.h>
#include <stdlib.h>
#include <string>

extern "C" JNIEXPORT jint JNICALL Java_com_lib_common_tool_PPIncrementalUpdate_mergeApkPatch(
        JNIEnv *env, jclass, jstring oldApkPath, jstring patchFilePath, jstring newApkPath) {
    std::string cmd = "bspatch";
    for (jstring path : {oldApkPath, newApkPath, patchFilePath}) {
        const char *c = env->GetStringUTFChars(path, 0);
        cmd += " '" + std::string(c) + "'";
        env->ReleaseStringUTFChars(path, c);
    }
    return WEXITSTATUS(system(cmd.c_str()));
}
