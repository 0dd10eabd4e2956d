/*
 * Holds a field name together with the annotations attached to it, keyed by each annotation's
 * type. A descriptor is created either directly with no annotations through of, or through the
 * builder, which collects annotations and copies them into an unmodifiable map when build is
 * called, so later builder calls leave already-built descriptors unchanged. Equality and hashing
 * use both the name and the annotation map, and lookups return the annotation stored under the
 * exact type asked for.
 */
package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Object> properties;

    public static final class Builder {
        private final String name;
        /**
         * Stays null until the first annotation is added, and build then uses the shared empty map
         * instead of copying.
         */
        private HashMap<Class<?>, Object> properties;

        Builder(String name) {
            this.name = name;
            this.properties = null;
        }

        @NonNull
        public <T extends Annotation> Builder addAnnotation(@NonNull T annotation) {
            if (this.properties == null) {
                this.properties = new HashMap();
            }
            // A second annotation of the same type replaces the first, so each type maps to at
            // most one annotation.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }

        @NonNull
        public FieldDescriptor build() {
            Map map;
            String str = this.name;
            Map map2 = this.properties;
            if (map2 == null) {
                map = Collections.emptyMap();
            } else {
                map = Collections.unmodifiableMap(new HashMap(map2));
            }
            return new FieldDescriptor(str, map);
        }
    }

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @Nullable
    public <T extends Annotation> T getAnnotation(@NonNull Class<T> type) {
        // Returns null when no annotation of this type was added, including every lookup on a
        // descriptor made with of.
        return (T) this.properties.get(type);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    public int hashCode() {
        // Combines the name hash times 31 with the map hash, matching equals, which compares both
        // fields.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Prints only the annotation values, not their type keys.
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }
}
