/*
 * Native part of asp.wizard.util.OdbcDsnRetriever: asks the ODBC driver manager for its
 * data sources (SQLDataSources) and returns a DataSourceDesc (name, driver description)
 * for each.
 */
#ifdef _WIN32
#include <windows.h>
#endif
#include <jni.h>
#include <sql.h>
#include <sqlext.h>

#define MAX_SOURCES 256

JNIEXPORT jobjectArray JNICALL
Java_asp_wizard_util_OdbcDsnRetriever_getDsnList(JNIEnv *env, jclass clazz)
{
    jclass descClass = (*env)->FindClass(env, "asp/wizard/util/DataSourceDesc");
    jmethodID ctor;
    jobject descs[MAX_SOURCES];
    jobjectArray result;
    SQLHENV henv = SQL_NULL_HENV;
    SQLCHAR name[SQL_MAX_DSN_LENGTH + 1];
    SQLCHAR driver[256];
    SQLSMALLINT nameLen, driverLen;
    SQLUSMALLINT direction = SQL_FETCH_FIRST;
    int count = 0, i;

    if (descClass == NULL)
        return NULL;
    ctor = (*env)->GetMethodID(env, descClass, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (ctor == NULL)
        return NULL;

    if (SQL_SUCCEEDED(SQLAllocHandle(SQL_HANDLE_ENV, SQL_NULL_HANDLE, &henv)))
    {
        SQLSetEnvAttr(henv, SQL_ATTR_ODBC_VERSION, (SQLPOINTER) SQL_OV_ODBC3, 0);
        while (count < MAX_SOURCES
               && SQL_SUCCEEDED(SQLDataSources(henv, direction, name, sizeof(name), &nameLen,
                                               driver, sizeof(driver), &driverLen)))
        {
            jstring jname = (*env)->NewStringUTF(env, (const char *) name);
            jstring jdriver = (*env)->NewStringUTF(env, (const char *) driver);
            descs[count++] = (*env)->NewObject(env, descClass, ctor, jname, jdriver);
            (*env)->DeleteLocalRef(env, jname);
            (*env)->DeleteLocalRef(env, jdriver);
            direction = SQL_FETCH_NEXT;
        }
        SQLFreeHandle(SQL_HANDLE_ENV, henv);
    }

    result = (*env)->NewObjectArray(env, count, descClass, NULL);
    for (i = 0; i < count && result != NULL; i++)
        (*env)->SetObjectArrayElement(env, result, i, descs[i]);
    return result;
}
