/* Stand-in for the player's native renderer (libDeerRtcKit; opus, yjrtc and rtccommon are empty): every native
 * method of com.dalberen.player.DRPlayerJni with plain answers. Create hands out a handle and reports onInit;
 * Play, Stop and Destroy succeed; no stream is opened and no frame is ever delivered. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jboolean playing;
} Player;

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dalberen_player_DRPlayerJni_##name

static jlong create(JNIEnv *env, jobject callback) {
    Player *p = calloc(1, sizeof(Player));
    jmethodID onInit = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "onInit", "()V");
    (*env)->CallVoidMethod(env, callback, onInit);
    return (jlong) (intptr_t) p;
}

FN(void, SetLogLevel)(JNIEnv *env, jclass c, jint level) {}

FN(jlong, Create)(JNIEnv *env, jobject self, jobject callback, jboolean hard, jobject video, jobject audio,
                  jobject hardDecoder, jobject hardRenderer) {
    return create(env, callback);
}

FN(jlong, CreateV2)(JNIEnv *env, jobject self, jobject callback, jboolean hard, jobject video, jobject audio,
                    jobject hardDecoder, jobject hardRenderer, jobject surface) {
    return create(env, callback);
}

FN(void, Destroy)(JNIEnv *env, jobject self, jlong client) { free((Player *) (intptr_t) client); }

FN(jboolean, Play)(JNIEnv *env, jobject self, jlong client) {
    ((Player *) (intptr_t) client)->playing = JNI_TRUE;
    return JNI_TRUE;
}

FN(void, Stop)(JNIEnv *env, jobject self, jlong client, jboolean async) {
    ((Player *) (intptr_t) client)->playing = JNI_FALSE;
}

FN(void, ChangeBitrate)(JNIEnv *env, jobject self, jlong client, jint bitrate) {}
FN(void, SetCacheStrategyTypeInDumper)(JNIEnv *env, jobject self, jlong client, jint type) {}
FN(void, SetIsWaitForCacheBeforeAtPlayer)(JNIEnv *env, jobject self, jlong client, jboolean on) {}
FN(void, SetOpenCacheFrameAtPlayer)(JNIEnv *env, jobject self, jlong client, jboolean on) {}
FN(void, SetRecordSourceVideoInDumper)(JNIEnv *env, jobject self, jlong client, jstring path) {}
FN(void, SetRtcInputParameters)(JNIEnv *env, jobject self, jlong client, jstring settings) {}
FN(void, SetSyncFrameAtPlayer)(JNIEnv *env, jobject self, jlong client, jboolean on) {}
FN(void, VideoStreamerSettings)(JNIEnv *env, jobject self, jlong client, jstring settings) {}
FN(void, ConsolePlayerInfoAtDecoding)(JNIEnv *env, jobject self, jlong client, jboolean show, jint sdk) {}
