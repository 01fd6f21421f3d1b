/*
 * Stand-in for the disk server's native library iit (IPC queues of the intranode
 * communication, loaded by torrivo.server.rsIntranodeComm_J, rsIntranodeServer_J and
 * rsOutputStreamIntranode_J): hands each native method on to torrivo.server.IitStandIn, which
 * carries the queue's sessions over loopback sockets.
 */
#define STAND_IN "torrivo/server/IitStandIn"
#include "forward.h"

#define COMM(NAME) JNICALL Java_torrivo_server_rsIntranodeComm_1J_##NAME
#define SERVER(NAME) JNICALL Java_torrivo_server_rsIntranodeServer_1J_##NAME
#define STREAM(NAME) JNICALL Java_torrivo_server_rsOutputStreamIntranode_1J_##NAME
#define C "Ltorrivo/server/rsIntranodeComm_J;"
#define S "Ltorrivo/server/rsIntranodeServer_J;"
#define O "Ltorrivo/server/rsOutputStreamIntranode_J;"

JNIEXPORT jlong COMM(createNative)(JNIEnv *env, jobject o, jstring q, jstring d, jint p, jint l, jint m, jboolean b)
    FORWARD(Long, "createNative", "(" C "Ljava/lang/String;Ljava/lang/String;IIIZ)J", o, q, d, p, l, m, b)
JNIEXPORT jboolean COMM(lifeSign)(JNIEnv *env, jobject o) FORWARD(Boolean, "lifeSign", "(" C ")Z", o)
JNIEXPORT jobject COMM(acquireInputStream)(JNIEnv *env, jobject o, jint t, jint s)
    FORWARD(Object, "acquireInputStream", "(" C "II)Ljava/io/InputStream;", o, t, s)
JNIEXPORT void COMM(releaseInputStream)(JNIEnv *env, jobject o, jobject is)
    FORWARDV("releaseInputStream", "(" C "Ljava/io/InputStream;)V", o, is)
JNIEXPORT void COMM(releaseOutputStream)(JNIEnv *env, jobject o, jobject os)
    FORWARDV("releaseOutputStream", "(" C "Ljava/io/OutputStream;)V", o, os)

JNIEXPORT jint SERVER(accept)(JNIEnv *env, jobject o, jint t) FORWARD(Int, "accept", "(" S "I)I", o, t)
JNIEXPORT void SERVER(break_1accept)(JNIEnv *env, jobject o) FORWARDV("break_accept", "(" S ")V", o)
JNIEXPORT void SERVER(scrub_1queues)(JNIEnv *env, jobject o) FORWARDV("scrub_queues", "(" S ")V", o)
JNIEXPORT void SERVER(set_1respawnCnt)(JNIEnv *env, jobject o, jint n) FORWARDV("set_respawnCnt", "(" S "I)V", o, n)
JNIEXPORT void SERVER(reinit)(JNIEnv *env, jobject o) FORWARDV("reinit", "(" S ")V", o)

JNIEXPORT jint STREAM(createNative)(JNIEnv *env, jobject o, jint t, jint s, jobject c, jlong n)
    FORWARD(Int, "createNative", "(" O "II" C "J)I", o, t, s, c, n)
JNIEXPORT void STREAM(write)(JNIEnv *env, jobject o, jbyteArray b, jint off, jint len)
    FORWARDV("write", "(" O "[BII)V", o, b, off, len)
JNIEXPORT void STREAM(close)(JNIEnv *env, jobject o) FORWARDV("close", "(" O ")V", o)
JNIEXPORT jint STREAM(destroyNative)(JNIEnv *env, jobject o) FORWARD(Int, "destroyNative", "(" O ")I", o)
