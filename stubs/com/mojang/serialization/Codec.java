// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

/**
 * Decode casts, throwing where DataFixerUpper returns an error result.
 */
public record Codec<A>(Function<A, Object> encode, Function<Object, A> decode) {
    public static final Codec<Integer> INT = new Codec<>(v -> v, v -> (Integer) v);
    public static final Codec<String> STRING = new Codec<>(v -> v, v -> (String) v);
    public MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
    public Codec<List<A>> listOf() { return new Codec<>(l -> l.stream().map(encode).toList(), l -> ((List<?>) l).stream().map(decode).toList()); }
}
