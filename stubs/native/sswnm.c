/*
 * Stand-in for the disk server's native library sswnm (configuration access of the storage
 * server, loaded by torrivo.info.rsTorrivoNative): hands each native method on to
 * torrivo.info.SswnmStandIn, which reads the disk server's description from its data file
 * and applies set requests to it.
 */
#define STAND_IN "torrivo/info/SswnmStandIn"
#include "forward.h"

#define NM(NAME) JNICALL Java_torrivo_info_rsTorrivoNative_##NAME
#define T "Ltorrivo/info/rsTorrivoNative;"

JNIEXPORT jboolean NM(isUpdateNeeded)(JNIEnv *env, jobject o, jint r) FORWARD(Boolean, "isUpdateNeeded", "(" T "I)Z", o, r)
JNIEXPORT jint NM(setInfoState)(JNIEnv *env, jclass c, jint s) FORWARD(Int, "setInfoState", "(I)I", s)
JNIEXPORT jint NM(getConfiguration)(JNIEnv *env, jobject o, jint r, jshort m, jboolean e, jobject p, jint h)
    FORWARD(Int, "getConfiguration", "(" T "ISZLjava/lang/Object;I)I", o, r, m, e, p, h)
JNIEXPORT jint NM(changeConfiguration)(JNIEnv *env, jobject o, jobject v, jboolean e, jboolean f, jboolean r, jobject p)
    FORWARD(Int, "changeConfiguration", "(" T "Ltorrivo/info/rsInfoVector;ZZZLjava/lang/Object;)I", o, v, e, f, r, p)
