/* Native library "common" loaded by MiscUtils: the app's protocol encodings.
 * encodeString: Base64 of the UTF-8 bytes, no line breaks (password as sent and stored).
 * hashString: lowercase hex of the 64-bit FNV-1a hash of the UTF-8 bytes (download check). */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL Java_com_welrelor_reader_utils_MiscUtils_encodeString(JNIEnv *env, jclass clazz, jstring s) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    if (s == NULL) return NULL;
    jbyteArray bytes = utf8(env, s);
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *in = (*env)->GetByteArrayElements(env, bytes, NULL);
    char *out = malloc(4 * ((n + 2) / 3) + 1), *o = out;
    for (jsize i = 0; i < n; i += 3) {
        uint32_t v = (uint8_t) in[i] << 16;
        if (i + 1 < n) v |= (uint8_t) in[i + 1] << 8;
        if (i + 2 < n) v |= (uint8_t) in[i + 2];
        *o++ = table[(v >> 18) & 63];
        *o++ = table[(v >> 12) & 63];
        *o++ = i + 1 < n ? table[(v >> 6) & 63] : '=';
        *o++ = i + 2 < n ? table[v & 63] : '=';
    }
    *o = 0;
    (*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_welrelor_reader_utils_MiscUtils_hashString(JNIEnv *env, jclass clazz, jstring s) {
    if (s == NULL) return NULL;
    jbyteArray bytes = utf8(env, s);
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *in = (*env)->GetByteArrayElements(env, bytes, NULL);
    uint64_t h = 0xcbf29ce484222325ULL;
    for (jsize i = 0; i < n; i++) {
        h ^= (uint8_t) in[i];
        h *= 0x100000001b3ULL;
    }
    (*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, out);
}
