/* Stand-in for the player's native renderer (libDeerRtcKit; opus, yjrtc and rtccommon are empty): every native
 * method of com.dalberen.player.DRPlayerJni. Create hands out a handle and reports onInit. Play opens a plain TCP
 * connection to the host and port of the settings' wsserveraddr (the phone's video port), sends the settings as one
 * frame (4-byte big-endian length + UTF-8 JSON) and reports onConnect; the phone's first frame is reported as
 * onReceiveFirstFrame, a later frame that carries a "type" as onPlayerRemoteMessage. VideoStreamerSettings (bitrate,
 * fps) go to the phone as frames. No picture is decoded or drawn. */
#include <jni.h>
#include <stdarg.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

typedef struct {
    jobject callback;
    char *settings;
    int sock;
    int reading;
    pthread_t reader;
    pthread_mutex_t write;
} Player;

static JavaVM *vm;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dalberen_player_DRPlayerJni_##name
#define P(client) ((Player *) (intptr_t) (client))

static void call(JNIEnv *env, Player *p, const char *name, const char *sig, ...) {
    va_list args;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, p->callback), name, sig);
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, p->callback, m, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static long long now_ms(void) {
    struct timeval t;
    gettimeofday(&t, NULL);
    return (long long) t.tv_sec * 1000 + t.tv_usec / 1000;
}

static int read_full(int fd, void *buf, size_t n) {
    for (size_t got = 0; got < n;) {
        ssize_t r = read(fd, (char *) buf + got, n - got);
        if (r <= 0) return -1;
        got += r;
    }
    return 0;
}

static void send_frame(Player *p, const char *text) {
    uint32_t len = htonl((uint32_t) strlen(text));
    pthread_mutex_lock(&p->write);
    if (p->sock >= 0 && write(p->sock, &len, 4) == 4) {
        ssize_t ignored = write(p->sock, text, strlen(text));
        (void) ignored;
    }
    pthread_mutex_unlock(&p->write);
}

static void *read_loop(void *arg) {
    Player *p = arg;
    JNIEnv *env;
    long long start = now_ms();
    int first = 1;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    for (;;) {
        uint32_t len;
        if (read_full(p->sock, &len, 4) < 0) break;
        len = ntohl(len);
        char *body = malloc(len + 1);
        if (read_full(p->sock, body, len) < 0) {
            free(body);
            break;
        }
        body[len] = 0;
        if (strstr(body, "\"type\"")) {
            jstring msg = (*env)->NewStringUTF(env, body);
            call(env, p, "onPlayerRemoteMessage", "(Ljava/lang/String;)V", msg);
            (*env)->DeleteLocalRef(env, msg);
        } else if (first) {
            first = 0;
            call(env, p, "onReceiveFirstFrame", "(J)V", (jlong) (now_ms() - start));
        }
        free(body);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* host and port of "wsserveraddr":"ws://host:port" */
static int open_stream(const char *settings) {
    const char *key = "\"wsserveraddr\":\"ws://";
    const char *s = settings ? strstr(settings, key) : NULL;
    char host[256];
    int port;
    if (!s || sscanf(s + strlen(key), "%255[^:\"]:%d", host, &port) != 2) return -1;
    struct addrinfo hints = {0}, *res;
    char service[16];
    snprintf(service, sizeof service, "%d", port);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, service, &hints, &res) != 0) return -1;
    int fd = socket(res->ai_family, SOCK_STREAM, 0);
    if (fd >= 0 && connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

static jlong create(JNIEnv *env, jobject self) {
    Player *p = calloc(1, sizeof(Player));
    p->callback = (*env)->NewGlobalRef(env, self);
    p->sock = -1;
    pthread_mutex_init(&p->write, NULL);
    call(env, p, "onInit", "()V");
    return (jlong) (intptr_t) p;
}

static void stop(Player *p) {
    if (p->sock < 0) return;
    shutdown(p->sock, SHUT_RDWR);
    if (p->reading) pthread_join(p->reader, NULL);
    p->reading = 0;
    pthread_mutex_lock(&p->write);
    close(p->sock);
    p->sock = -1;
    pthread_mutex_unlock(&p->write);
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

FN(void, Destroy)(JNIEnv *env, jobject self, jlong client) {
    Player *p = P(client);
    stop(p);
    (*env)->DeleteGlobalRef(env, p->callback);
    free(p->settings);
    free(p);
}

FN(jboolean, Play)(JNIEnv *env, jobject self, jlong client) {
    Player *p = P(client);
    stop(p);
    p->sock = open_stream(p->settings);
    if (p->sock < 0) return JNI_FALSE;
    send_frame(p, p->settings);
    call(env, p, "onConnect", "()V");
    p->reading = pthread_create(&p->reader, NULL, read_loop, p) == 0;
    return JNI_TRUE;
}

FN(void, Stop)(JNIEnv *env, jobject self, jlong client, jboolean async) {
    if (client) stop(P(client));
}

FN(void, SetRtcInputParameters)(JNIEnv *env, jobject self, jlong client, jstring settings) {
    if (!client) return;
    const char *s = (*env)->GetStringUTFChars(env, settings, NULL);
    free(P(client)->settings);
    P(client)->settings = strdup(s);
    (*env)->ReleaseStringUTFChars(env, settings, s);
}

FN(void, VideoStreamerSettings)(JNIEnv *env, jobject self, jlong client, jstring settings) {
    if (!client) return;
    const char *s = (*env)->GetStringUTFChars(env, settings, NULL);
    send_frame(P(client), s);
    (*env)->ReleaseStringUTFChars(env, settings, s);
}

FN(void, ChangeBitrate)(JNIEnv *env, jobject self, jlong client, jint bitrate) {}
FN(void, SetCacheStrategyTypeInDumper)(JNIEnv *env, jobject self, jlong client, jint type) {}
FN(void, SetIsWaitForCacheBeforeAtPlayer)(JNIEnv *env, jobject self, jlong client, jboolean on) {}
FN(void, SetOpenCacheFrameAtPlayer)(JNIEnv *env, jobject self, jlong client, jboolean on) {}
FN(void, SetRecordSourceVideoInDumper)(JNIEnv *env, jobject self, jlong client, jstring path) {}
FN(void, SetSyncFrameAtPlayer)(JNIEnv *env, jobject self, jlong client, jboolean on) {}
FN(void, ConsolePlayerInfoAtDecoding)(JNIEnv *env, jobject self, jlong client, jboolean show, jint sdk) {}
