/*
 * Stands in for libnfoxit.so, the second library of the PDF renderer behind com.zaltero.gsdk.
 * ZalteroUtils loads it after libfsdk_android.so; the natives it reaches are all in that one
 * (see stubs/native/fsdk_android), so this library has no code of its own.
 */
#include <jni.h>
