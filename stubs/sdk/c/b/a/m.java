// Stand-in: Gson's JsonObject under its shrunk name c.b.a.m (the pay replies' outdata). A thin
// wrapper over the served com.google.gson JsonElement: a(key) is get(key), d() is getAsString().
package c.b.a;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(m.GsonAdapter.class)
public class m {

    private final JsonElement element;

    m(JsonElement element) {
        this.element = element;
    }

    public m a(String key) {
        return new m(element.getAsJsonObject().get(key));
    }

    public String d() {
        return element.getAsString();
    }

    public static class GsonAdapter extends TypeAdapter<m> {
        @Override
        public void write(JsonWriter out, m value) throws IOException {
            TypeAdapters.JSON_ELEMENT.write(out, value.element);
        }

        @Override
        public m read(JsonReader in) throws IOException {
            return new m(TypeAdapters.JSON_ELEMENT.read(in));
        }
    }
}
