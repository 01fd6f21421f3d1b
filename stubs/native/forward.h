/*
 * Part of the C stand-ins for the disk server's native libraries gk, iit and sswnm: each
 * native method is handed on to the static method of the same name of a Java stand-in class
 * (STAND_IN, defined by the including file), with the calling object first for instance
 * methods. Exceptions thrown there stay pending and reach the caller of the native method.
 */
#include <jni.h>

static jclass standIn(JNIEnv *env)
{
    static jclass cls = NULL;
    if (cls == NULL) {
        jclass local = (*env)->FindClass(env, STAND_IN);
        if (local != NULL)
            cls = (*env)->NewGlobalRef(env, local);
    }
    return cls;
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
    return standIn(env) == NULL ? NULL : (*env)->GetStaticMethodID(env, standIn(env), name, sig);
}

/* Body of a native method returning TYPE (Int, Long, Boolean, Object) */
#define FORWARD(TYPE, NAME, SIG, ...) { \
    jmethodID mid_ = method(env, NAME, SIG); \
    return mid_ == NULL ? 0 : (*env)->CallStatic##TYPE##Method(env, standIn(env), mid_, __VA_ARGS__); }

/* Body of a native method without arguments returning TYPE */
#define FORWARD0(TYPE, NAME, SIG) { \
    jmethodID mid_ = method(env, NAME, SIG); \
    return mid_ == NULL ? 0 : (*env)->CallStatic##TYPE##Method(env, standIn(env), mid_); }

/* Body of a void native method */
#define FORWARDV(NAME, SIG, ...) { \
    jmethodID mid_ = method(env, NAME, SIG); \
    if (mid_ != NULL) (*env)->CallStaticVoidMethod(env, standIn(env), mid_, __VA_ARGS__); }
