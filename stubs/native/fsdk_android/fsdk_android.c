/*
 * Stands in for libfsdk_android.so, the PDF renderer behind com.zaltero.gsdk, which is not
 * rebuilt. It holds the native methods the magazine reader reaches (ZalteroUtils, then
 * PdfContainerNewLib opening a document). The library starts, but it is never unlocked: this
 * stand-in makes no key and Na_unlock refuses every licence, so, as with a locked renderer, no
 * document opens; every call after it returns the same error, which the Java side turns into a
 * PDFException, and pages stay blank.
 */
#include <jni.h>

/* The error every locked call returns. */
#define LOCKED_ERROR (-1)

JNIEXPORT jint JNICALL Java_com_zaltero_gsdk_PDFLibrary_Na_1initialize(JNIEnv *env, jobject self, jint len, jboolean scalable) {
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zaltero_gsdk_PDFLibrary_Na_1unlock(JNIEnv *env, jobject self, jstring index, jstring code) {
	return LOCKED_ERROR;
}

JNIEXPORT jint JNICALL Java_com_zaltero_gsdk_utils_FileHandler_Na_1createFromFileName(JNIEnv *env, jclass cls, jstring fullName, jint flag, jobject outHandle) {
	return LOCKED_ERROR;
}

JNIEXPORT jint JNICALL Java_com_ralvavan_dp_reader_layoutelements_pdf_tile_ZalteroUtils_openCrypted(JNIEnv *env, jclass cls, jstring file, jbyteArray decryptedData, jint offset, jint encoding, jobject docHandle, jobject fileAccessHandle) {
	return LOCKED_ERROR;
}
