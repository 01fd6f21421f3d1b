/*
 * Stand-in for the disk server's native library gk (shared memory of the Info Server, loaded
 * by torrivo.server.rsGateKeeper): hands each native method on to torrivo.server.GkStandIn,
 * which keeps the block in a file.
 */
#define STAND_IN "torrivo/server/GkStandIn"
#include "forward.h"

#define GK(NAME) JNICALL Java_torrivo_server_rsGateKeeper_##NAME

JNIEXPORT jint GK(serverPID)(JNIEnv *env, jclass c) FORWARD0(Int, "serverPID", "()I")
JNIEXPORT jint GK(portNumber)(JNIEnv *env, jclass c) FORWARD0(Int, "portNumber", "()I")
JNIEXPORT jint GK(queueLength)(JNIEnv *env, jclass c) FORWARD0(Int, "queueLength", "()I")
JNIEXPORT jint GK(serviceInterval)(JNIEnv *env, jclass c) FORWARD0(Int, "serviceInterval", "()I")
JNIEXPORT jobject GK(activityLog)(JNIEnv *env, jclass c) FORWARD0(Object, "activityLog", "()Ljava/lang/String;")
JNIEXPORT jobject GK(errorLog)(JNIEnv *env, jclass c) FORWARD0(Object, "errorLog", "()Ljava/lang/String;")
JNIEXPORT jlong GK(getServerDate)(JNIEnv *env, jclass c) FORWARD0(Long, "getServerDate", "()J")
JNIEXPORT jint GK(getStatsSize)(JNIEnv *env, jclass c) FORWARD0(Int, "getStatsSize", "()I")
JNIEXPORT void GK(getServerStats)(JNIEnv *env, jclass c, jintArray a) FORWARDV("getServerStats", "([I)V", a)
JNIEXPORT jint GK(initFlags)(JNIEnv *env, jclass c) FORWARD0(Int, "initFlags", "()I")
JNIEXPORT jboolean GK(isRestartOn)(JNIEnv *env, jclass c) FORWARD0(Boolean, "isRestartOn", "()Z")
JNIEXPORT jboolean GK(isShutdownOn)(JNIEnv *env, jclass c) FORWARD0(Boolean, "isShutdownOn", "()Z")
JNIEXPORT jobject GK(tokenMap)(JNIEnv *env, jclass c) FORWARD0(Object, "tokenMap", "()[Ljava/lang/String;")
JNIEXPORT void GK(setVersion)(JNIEnv *env, jclass c, jstring s) FORWARDV("setVersion", "(Ljava/lang/String;)V", s)
JNIEXPORT void GK(setPortNumber)(JNIEnv *env, jclass c, jint i) FORWARDV("setPortNumber", "(I)V", i)
JNIEXPORT void GK(setQueueLength)(JNIEnv *env, jclass c, jint i) FORWARDV("setQueueLength", "(I)V", i)
JNIEXPORT void GK(setServiceInterval)(JNIEnv *env, jclass c, jint i) FORWARDV("setServiceInterval", "(I)V", i)
JNIEXPORT void GK(initSessionID)(JNIEnv *env, jclass c, jlong l) FORWARDV("initSessionID", "(J)V", l)
JNIEXPORT jint GK(assignSessionID)(JNIEnv *env, jclass c) FORWARD0(Int, "assignSessionID", "()I")
JNIEXPORT void GK(setActivityLog)(JNIEnv *env, jclass c, jstring s) FORWARDV("setActivityLog", "(Ljava/lang/String;)V", s)
JNIEXPORT void GK(setErrorLog)(JNIEnv *env, jclass c, jstring s) FORWARDV("setErrorLog", "(Ljava/lang/String;)V", s)
JNIEXPORT void GK(setServerStats)(JNIEnv *env, jclass c, jintArray a) FORWARDV("setServerStats", "([I)V", a)
JNIEXPORT void GK(setInitFlags)(JNIEnv *env, jclass c, jint i) FORWARDV("setInitFlags", "(I)V", i)
JNIEXPORT void GK(setRestart)(JNIEnv *env, jclass c, jboolean b) FORWARDV("setRestart", "(Z)V", b)
JNIEXPORT void GK(setShutdown)(JNIEnv *env, jclass c, jboolean b) FORWARDV("setShutdown", "(Z)V", b)
JNIEXPORT void GK(modifyServerDate)(JNIEnv *env, jclass c, jlong l) FORWARDV("modifyServerDate", "(J)V", l)
JNIEXPORT jint GK(getShmReqt)(JNIEnv *env, jclass c) FORWARD0(Int, "getShmReqt", "()I")
JNIEXPORT jint GK(createMemory)(JNIEnv *env, jclass c) FORWARD0(Int, "createMemory", "()I")
JNIEXPORT jint GK(cleanMemory)(JNIEnv *env, jclass c) FORWARD0(Int, "cleanMemory", "()I")
JNIEXPORT jint GK(destroyMemory)(JNIEnv *env, jclass c) FORWARD0(Int, "destroyMemory", "()I")
JNIEXPORT jboolean GK(getStatus)(JNIEnv *env, jclass c, jstring t, jstring p)
    FORWARD(Boolean, "getStatus", "(Ljava/lang/String;Ljava/lang/String;)Z", t, p)
JNIEXPORT jboolean GK(lifeSign)(JNIEnv *env, jclass c) FORWARD0(Boolean, "lifeSign", "()Z")
