/*
 * Pairs a canonicalized generic Type with its raw class, and takes equality, hash and string form
 * from the Type alone. Instances come either from an anonymous subclass, whose type argument the
 * protected constructor reads, or from the get factories, which wrap a Type or Class directly.
 */
package com.google.gson.b;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a generic type together with its class and a cached hash code.
 */
public final class TypeToken<T> {
	// The runtime generic type provided as the source of information.
	public final Type type;

	// The class resolved from the generic type.
	public final Class<? super T> rawType;

	// Cached hash code of the type.
	final int hashCode;

	/**
	 * Reads the type argument from the generic superclass.
	 *
	 * @throws RuntimeException if the superclass carries no type parameter.
	 */
	@SuppressWarnings("unchecked")
	protected TypeToken() {
		Type superClass = getClass().getGenericSuperclass();
		// A raw Class here means the subclass gave no type argument, so there is nothing to read
		// and construction fails at once.
		if (superClass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superClass;
		// Only the first type argument is read. canonicalize turns different representations of
		// one type into a form that $Gson$Types.equals treats as equal, which equals relies on.
		this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
		// The hash is computed once from the type, and equals also compares only the type, so
		// equal holders always share this cached value.
		this.hashCode = type.hashCode();
	}

	/**
	 * Builds the holder from an explicit type.
	 */
	@SuppressWarnings("unchecked")
	private TypeToken(Type type) {
		// A null type fails in checkNotNull before canonicalize runs.
		this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
		this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
		this.hashCode = this.type.hashCode();
	}

	@Override
	public final int hashCode() {
		return this.hashCode;
	}

	@Override
	public final boolean equals(Object o) {
		// Only the type decides equality; rawType and the type parameter T play no part.
		return o instanceof TypeToken<?>
				&& $Gson$Types.equals(type, ((TypeToken<?>) o).type);
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(type);
	}

	/**
	 * Gets the holder for the given {@code Type} instance.
	 */
	public static TypeToken<?> get(Type type) {
		// The type is known only at run time, so T is fixed as Object and callers see a wildcard.
		return new TypeToken<Object>(type);
	}

	/**
	 * Gets the holder for the given {@code Class} instance.
	 */
	public static <T> TypeToken<T> get(Class<T> type) {
		// A Class argument selects this overload, which keeps T as the given class instead of the
		// wildcard from the Type overload.
		return new TypeToken<T>(type);
	}
}
