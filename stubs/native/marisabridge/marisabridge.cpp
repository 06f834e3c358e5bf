// Stands in for libmarisabridge.so, the native side of com.garridex.jni.MarisaBridge, which is not
// available: looks words up in a dictionary's marisa-trie "words" file with libmarisa.
// find(path, language, query) returns the keys of the trie that start with query; the int argument
// (the dictionary lookup passes 50) caps how many keys are returned.
#include <jni.h>
#include <marisa.h>
#include <string>
#include <vector>

static std::string toUtf8(JNIEnv *env, jstring s) {
	jclass stringClass = env->FindClass("java/lang/String");
	jmethodID getBytes = env->GetMethodID(stringClass, "getBytes", "(Ljava/lang/String;)[B");
	jbyteArray bytes = (jbyteArray) env->CallObjectMethod(s, getBytes, env->NewStringUTF("UTF-8"));
	jsize n = env->GetArrayLength(bytes);
	std::string out(n, '\0');
	env->GetByteArrayRegion(bytes, 0, n, reinterpret_cast<jbyte *>(&out[0]));
	return out;
}

static jstring fromUtf8(JNIEnv *env, const char *p, size_t n) {
	jclass stringClass = env->FindClass("java/lang/String");
	jmethodID init = env->GetMethodID(stringClass, "<init>", "([BLjava/lang/String;)V");
	jbyteArray bytes = env->NewByteArray((jsize) n);
	env->SetByteArrayRegion(bytes, 0, (jsize) n, reinterpret_cast<const jbyte *>(p));
	jstring s = (jstring) env->NewObject(stringClass, init, bytes, env->NewStringUTF("UTF-8"));
	env->DeleteLocalRef(bytes);
	return s;
}

extern "C" JNIEXPORT jobjectArray JNICALL
Java_com_garridex_jni_MarisaBridge_find(JNIEnv *env, jclass, jstring path, jint maxKeys, jstring query) {
	std::vector<std::string> keys;
	try {
		marisa::Trie trie;
		trie.mmap(toUtf8(env, path).c_str());
		std::string prefix = toUtf8(env, query);
		marisa::Agent agent;
		agent.set_query(prefix.c_str(), prefix.length());
		while ((jint) keys.size() < maxKeys && trie.predictive_search(agent)) {
			keys.push_back(std::string(agent.key().ptr(), agent.key().length()));
		}
	} catch (const marisa::Exception &e) {
		env->ThrowNew(env->FindClass("java/lang/RuntimeException"), e.what());
		return NULL;
	}
	jobjectArray result = env->NewObjectArray((jsize) keys.size(), env->FindClass("java/lang/String"), NULL);
	for (size_t i = 0; i < keys.size(); i++) {
		jstring s = fromUtf8(env, keys[i].data(), keys[i].size());
		env->SetObjectArrayElement(result, (jsize) i, s);
		env->DeleteLocalRef(s);
	}
	return result;
}
