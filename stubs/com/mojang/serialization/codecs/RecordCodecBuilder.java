// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.Map;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
    /**
     * A missing key is decoded from null instead of failing as in DataFixerUpper.
     */
    F read(Object map) { return field.codec().decode().apply(((Map<?, ?>) map).get(field.name())); }
    Object write(O value) { return field.codec().encode().apply(getter.apply(value)); }
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
    }
    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> make) {
            return new Codec<>(o -> Map.of(a.field.name(), a.write(o), b.field.name(), b.write(o)), m -> make.apply(a.read(m), b.read(m)));
        }
    }
}
