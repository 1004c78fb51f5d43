/*
 * Stand-in for the app's native library "csap" (libcsap.so), which is not part of the tree.
 * It gives the six `external fun`s of com.ixnebex.csap.di.module.ApplicationModule their bodies.
 * Nothing is hidden here: each value is read from a setting, in this order:
 *   1. the Java system property (csap.mainBaseUrl, ...),
 *   2. the environment variable (CSAP_MAIN_BASE_URL, ...),
 *   3. a default for a stand-in server on this machine (http://127.0.0.1:8080/...).
 * Base URLs are returned with a trailing '/' (the app appends paths to them).
 * Built by the Maven build (gcc, process-classes) into ${build.dir}/native/libcsap.so and loaded by
 * CSAPApplication through System.loadLibrary("csap").
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* System.getProperty(name), or NULL when unset or on any JNI failure. Caller frees the result. */
static char *system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jstring key = (*env)->NewStringUTF(env, name);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); value = NULL; }
    char *result = NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        if (chars != NULL) {
            if (chars[0] != '\0') result = strdup(chars);
            (*env)->ReleaseStringUTFChars(env, value, chars);
        }
        (*env)->DeleteLocalRef(env, value);
    }
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, system);
    return result;
}

/* property, then environment variable, then fallback; url != 0 adds a missing trailing '/'. */
static jstring setting(JNIEnv *env, const char *property, const char *variable,
                       const char *fallback, int url) {
    char *value = system_property(env, property);
    if (value == NULL) {
        const char *from_env = getenv(variable);
        value = strdup(from_env != NULL && from_env[0] != '\0' ? from_env : fallback);
    }
    if (value == NULL) return NULL;
    size_t length = strlen(value);
    if (url && (length == 0 || value[length - 1] != '/')) {
        char *with_slash = malloc(length + 2);
        if (with_slash == NULL) { free(value); return NULL; }
        memcpy(with_slash, value, length);
        with_slash[length] = '/';
        with_slash[length + 1] = '\0';
        free(value);
        value = with_slash;
    }
    jstring result = (*env)->NewStringUTF(env, value);
    free(value);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_ixnebex_csap_di_module_ApplicationModule_getTraiApiKey(JNIEnv *env, jobject self) {
    return setting(env, "csap.apiKey", "CSAP_API_KEY", "csap-local-api-key", 0);
}

/* Raw bytes are the AES key of the on-device files: must be 16, 24 or 32 bytes long. */
JNIEXPORT jstring JNICALL
Java_com_ixnebex_csap_di_module_ApplicationModule_getSecretKey(JNIEnv *env, jobject self) {
    return setting(env, "csap.secretKey", "CSAP_SECRET_KEY", "csap-local-file-key-32-bytes-000", 0);
}

JNIEXPORT jstring JNICALL
Java_com_ixnebex_csap_di_module_ApplicationModule_provideMainBaseUrl(JNIEnv *env, jobject self) {
    return setting(env, "csap.mainBaseUrl", "CSAP_MAIN_BASE_URL", "http://127.0.0.1:8080/main/", 1);
}

JNIEXPORT jstring JNICALL
Java_com_ixnebex_csap_di_module_ApplicationModule_provideNicBaseUrl(JNIEnv *env, jobject self) {
    return setting(env, "csap.nicBaseUrl", "CSAP_NIC_BASE_URL", "http://127.0.0.1:8080/nic/", 1);
}

JNIEXPORT jstring JNICALL
Java_com_ixnebex_csap_di_module_ApplicationModule_passphrase(JNIEnv *env, jobject self) {
    return setting(env, "csap.dbPassphrase", "CSAP_DB_PASSPHRASE", "csap-local-db-passphrase", 0);
}

JNIEXPORT jstring JNICALL
Java_com_ixnebex_csap_di_module_ApplicationModule_provideDocumentUrl(JNIEnv *env, jobject self) {
    return setting(env, "csap.documentUrl", "CSAP_DOCUMENT_URL", "http://127.0.0.1:8080/docs/", 1);
}
