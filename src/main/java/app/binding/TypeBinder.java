package app.binding;

import androidx.annotation.NonNull;

import app.encoding.ObjectEncoder;

// T is the implementing type itself; bind returns it
public interface TypeBinder<T extends TypeBinder<T>> {
	@NonNull
	<U> T bind(@NonNull Class<U> clazz, @NonNull ObjectEncoder<? super U> serializer);
}
