/*
 * Gson adapter factory for every List type: it reads a JSON array into an ArrayList one element at
 * a time and writes a list back as a JSON array. A JSON null is read as null, and a lone empty
 * string in place of the array is read as an empty list. Elements pass through
 * TypeAdapterRuntimeTypeWrapper, so writing can pick an adapter for each element's runtime class.
 */
package com.renviro.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/* 对GSON中List类型的转换的修复 */
public final class ListTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type elementType;
        Type t = type.getType();
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so any raw type that is
        // not a List goes on to the next factory.
        if (!List.class.isAssignableFrom(rawType)) return null;
        // Resolves the element type from the generic declaration, e.g. List<String> gives String,
        // while a raw List gives Object.
        elementType = $Gson$Types.getCollectionElementType(t, rawType);
        // The element adapter is looked up once here and shared by every read and write through
        // the returned adapter.
        TypeAdapter elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        return new ListTypeAdapterFactory.Adapter<>(gson, elementType, elementTypeAdapter);
    }

    private static final class Adapter<E> extends TypeAdapter<java.util.List<E>> {
        private final TypeAdapter<E> elementTypeAdapter;

        public Adapter(Gson context
                , Type elementType
                , TypeAdapter<E> elementTypeAdapter) {

            // Wrapping lets write choose an adapter by each element's runtime class rather than
            // only the declared element type; read still goes straight to the given adapter.
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper<>(context,
                    elementTypeAdapter,
                    elementType);
        }

        @Override
        public List<E> read(JsonReader jsonReader) throws IOException {
            // A JSON null is consumed and returned as null, not as an empty list.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            java.util.List<E> list = new ArrayList<E>();
            try {
                // beginArray throws IllegalStateException when the next token is not an array
                // start, which sends a string value to the catch block below.
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    E e = elementTypeAdapter.read(jsonReader);
                    list.add(e);
                }
                jsonReader.endArray();
            } catch (IllegalStateException e) {
                // an empty string in place of the array is read as an empty list
                String nextString = jsonReader.nextString();
                // A non-empty string, or a number since nextString also reads numbers, rethrows
                // the original exception; a boolean or object makes nextString throw its own
                // exception instead.
                if (!"".equals(nextString)) {
                    throw e;
                }
            }
            // Always an ArrayList, whatever List subtype was declared.
            return list;
        }

        @Override
        public void write(JsonWriter jsonWriter, List<E> objects) throws IOException {
            // A null list is written as JSON null, matching how read treats null.
            if (objects == null) {
                jsonWriter.nullValue();
                return;
            }

            // Elements are written in iteration order, each through the runtime-type wrapper.
            jsonWriter.beginArray();
            for (E member : objects) {
                elementTypeAdapter.write(jsonWriter, member);
            }
            jsonWriter.endArray();
        }
    }
}
