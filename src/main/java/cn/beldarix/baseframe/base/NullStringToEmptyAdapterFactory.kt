/*
 * For a Gson built with this factory, a JSON null read into a String becomes "" instead of null;
 * for any other type create returns null, and Gson falls back to its other adapters.
 */
package cn.beldarix.baseframe.base

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson: 接口返回的 null 字符串解析为 ""
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return if (type.rawType == String::class.java) StringNullAdapter() as TypeAdapter<T> else null
    }

    private class StringNullAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                // nextNull consumes the null token; returning without it would leave the reader on
                // the same null.
                reader.nextNull()
                return ""
            }
            return reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            // Writing keeps null as JSON null, so reading it back through this adapter yields "".
            if (value == null) writer.nullValue() else writer.value(value)
        }
    }
}
