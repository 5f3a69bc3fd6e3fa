// Stand-in for libIncrementalUpdate: getFileFeature lists the names and sizes of the files under
// a folder (or the one file) whose extension is listed.
#include <jni.h>
#include <ftw.h>
#include <string.h>
#include <string>
using std::string;

static string sExtensions, sSplit, sZff, sRff;

static string str(JNIEnv *env, jstring s) {
    if (!s) return "";
    const char *c = env->GetStringUTFChars(s, 0);
    string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

static int visit(const char *path, const struct stat *st, int type, struct FTW *ftw) {
    const char *name = path + ftw->base, *dot = strrchr(name, '.');
    if (type == FTW_F && (sExtensions.empty()
            || (sSplit + sExtensions + sSplit).find(sSplit + (dot ? dot + 1 : "") + sSplit) != string::npos)) {
        string sep = sRff.empty() ? "" : sSplit;
        sZff += sep + name;
        sRff += sep + std::to_string(st->st_size);
    }
    return 0;
}

extern "C" JNIEXPORT jobject JNICALL Java_com_lib_common_tool_PPIncrementalUpdate_getFileFeature(
        JNIEnv *env, jclass, jstring sourceFolder, jstring difExtensionStr, jstring splitStr) {
    sExtensions = str(env, difExtensionStr);
    sSplit = str(env, splitStr);
    sZff = sRff = "";
    int result = nftw(str(env, sourceFolder).c_str(), visit, 16, 0);
    jclass bean = env->FindClass("com/lib/common/tool/PPIncrementalUpdate$ZffRffBean");
    jobject zffRffBean = env->AllocObject(bean);
    env->SetIntField(zffRffBean, env->GetFieldID(bean, "result", "I"), result);
    env->SetObjectField(zffRffBean, env->GetFieldID(bean, "zff", "Ljava/lang/String;"), env->NewStringUTF(sZff.c_str()));
    env->SetObjectField(zffRffBean, env->GetFieldID(bean, "rff", "Ljava/lang/String;"), env->NewStringUTF(sRff.c_str()));
    return zffRffBean;
}
