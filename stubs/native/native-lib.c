/*
 * Stand-in for the app's native-lib: exports every `native` method the Java code declares.
 * The URL getters return addresses on the content server stand-in (stubs/server), built from the
 * CONTENT_SERVER_URL environment variable (default http://127.0.0.1:18089).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    char buf[512];
    const char *base = getenv("CONTENT_SERVER_URL");
    if (base == NULL || *base == '\0') base = "http://127.0.0.1:18089";
    snprintf(buf, sizeof buf, "%s%s", base, path);
    return (*env)->NewStringUTF(env, buf);
}

#define URL_GETTER(sym, path) \
    JNIEXPORT jstring JNICALL sym(JNIEnv *env, jclass cls) { (void) cls; return url(env, path); }

URL_GETTER(Java_magic_video_maker_magicvideomaker_libmagi_magiAppUtil_MVBaseURL, "")
URL_GETTER(Java_magic_video_maker_magicvideomaker_magiDrawerActivity_GetMainUrlLyrical, "/lyrical")
URL_GETTER(Java_talvano_magimagicFragment_magiMagicHomeActivity_GetMainUrlLyrical, "/lyrical")
URL_GETTER(Java_magic_video_maker_magicvideomaker_magiDrawerActivity_GetCoverGridMusicCat, "/covergrid/music_category")
URL_GETTER(Java_magic_video_maker_magicvideomaker_magiDrawerActivity_GetCoverGridMusicData, "/covergrid/music/")
URL_GETTER(Java_magic_video_maker_magicvideomaker_magiHomeFragment_MVGetCategoryUrl, "/status/category")
URL_GETTER(Java_magic_video_maker_magicvideomaker_magiHomeFragment_MVSubGetCategoryUrl, "/status/templates/")
URL_GETTER(Java_talvano_magimagicactivity_magiMagicMainActivity_GetCategoryUrl, "/mvbit/category")
URL_GETTER(Java_talvano_magimagicactivity_magiMagicMainActivity_GetTrendingUrl, "/mvbit/templates/")
URL_GETTER(Java_talvano_magimagicactivity_magiMagicMoreAppActivity_GetMoreAppUrl, "/moreapps")
