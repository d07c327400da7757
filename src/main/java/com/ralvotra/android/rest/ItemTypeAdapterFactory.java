/*
 * Gson factory that reads every type through a JSON tree. When the top level has a data field
 * holding an object, that object is handed to the regular adapter instead of the whole element.
 * Writing goes straight to the regular adapter.
 */
package com.ralvotra.android.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
        // otherwise pick, and reading does not recurse back here.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // nullSafe reads JSON null as null and writes a null value as JSON null without calling
        // the wrapped adapter.
        return new TypeAdapter<T>() {

            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            public T read(JsonReader in) throws IOException {

                JsonElement element = elementAdapter.read(in);
                if (element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();

                    // Unwrap the "data" envelope when it holds an object
                    boolean isDataIsJsonObj = false;
                    if (jsonObject.has("data"))
                        isDataIsJsonObj = jsonObject.get("data").isJsonObject();

                    // For {"data":{"views":3}} the inner object is parsed. For {"data":[1,2]}, or
                    // an object with no data field, the whole element is parsed.
                    if (isDataIsJsonObj) {
                        element = jsonObject.get("data");
                    }
                }

                return delegate.fromJsonTree(element);
            }

        }.nullSafe();
    }
}
