package com.google.gson.b;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a generic type together with its class and a cached hash code.
 */
public final class a<T> {
	// The runtime generic type provided as the source of information.
	public final Type b;

	// The class resolved from the generic type.
	public final Class<? super T> a_4;

	// Cached hash code of the type.
	final int c;

	/**
	 * Reads the type argument from the generic superclass.
	 *
	 * @throws RuntimeException if the superclass carries no type parameter.
	 */
	@SuppressWarnings("unchecked")
	protected a() {
		Type superClass = getClass().getGenericSuperclass();
		// A raw Class here means the subclass gave no type argument, so there is nothing to read
		// and construction fails at once.
		if (superClass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superClass;
		this.b = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		this.a_4 = (Class<? super T>) $Gson$Types.getRawType(b);
		// The hash is computed once from b, and equals also compares only b, so equal holders
		// always share this cached value.
		this.c = b.hashCode();
	}

	/**
	 * Builds the holder from an explicit type.
	 */
	@SuppressWarnings("unchecked")
	private a(Type type) {
		this.b = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
		this.a_4 = (Class<? super T>) $Gson$Types.getRawType(this.b);
		this.c = this.b.hashCode();
	}

	@Override
	public final int hashCode() {
		return this.c;
	}

	@Override
	public final boolean equals(Object o) {
		// Only b decides equality; a_4 and the type parameter T play no part.
		return o instanceof a<?>
				&& $Gson$Types.equals(b, ((a<?>) o).b);
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(b);
	}

	/**
	 * Gets the holder for the given {@code Type} instance.
	 */
	public static a<?> a(Type type) {
		return new a<Object>(type);
	}

	/**
	 * Gets the holder for the given {@code Class} instance.
	 */
	public static <T> a<T> a(Class<T> type) {
		// A Class argument selects this overload, which keeps T as the given class instead of the
		// wildcard from the Type overload.
		return new a<T>(type);
	}
}
