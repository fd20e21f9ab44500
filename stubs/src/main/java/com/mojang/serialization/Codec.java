// Stand-in for DataFixerUpper's Codec: encodes values to a format through DynamicOps and parses them back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = number(Number::intValue, 0);
    Codec<Long> LONG = number(Number::longValue, 1);
    Codec<Double> DOUBLE = number(Number::doubleValue, 2);
    Codec<Boolean> BOOL = number(n -> n.intValue() != 0, 3);
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    /** kind: 0 int, 1 long, 2 double, 3 boolean. */
    private static <N> Codec<N> number(Function<Number, N> read, int kind) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) {
                return DataResult.success(switch (kind) {
                    case 0 -> ops.createInt((Integer) input);
                    case 1 -> ops.createLong((Long) input);
                    case 2 -> ops.createDouble((Double) input);
                    default -> ops.createBoolean((Boolean) input);
                });
            }

            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(read);
            }
        };
    }

    /**
     * Stops at the first element that fails and returns only that element's error, whereas
     * DataFixerUpper's list codec also keeps the elements that did decode as a partial result.
     */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.result().isEmpty()) return DataResult.error(() -> "List element: " + r.errorMessage().orElse(""));
                    out.add(r.result().get());
                }
                return DataResult.success(ops.createList(out));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(elements -> {
                    List<A> out = new ArrayList<>();
                    for (T e : elements) {
                        DataResult<A> r = self.parse(ops, e);
                        if (r.result().isEmpty()) return DataResult.error(() -> "List element: " + r.errorMessage().orElse(""));
                        out.add(r.result().get());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default <S> Codec<S> flatXmap(Function<? super A, DataResult<S>> to, Function<? super S, DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return from.apply(input).flatMap(a -> self.encodeStart(ops, a));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(to);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name);
                return self.parse(ops, value);
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, input).map(v -> {
                    out.put(name, v);
                    return out;
                });
            }
        };
    }

    /** A field that may be missing; an empty Optional writes nothing. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                return input.isPresent() ? field.encode(input.get(), ops, out) : DataResult.success(out);
            }
        };
    }

    /** A map with string-encoded keys, written as one compound. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    // Each key must encode to a string value, because this stub's DynamicOps maps
                    // are keyed by String, whereas DataFixerUpper's map codec keeps encoded keys
                    // in the format's own type.
                    Optional<String> key = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue).result();
                    Optional<T> value = valueCodec.encodeStart(ops, e.getValue()).result();
                    if (key.isEmpty() || value.isEmpty()) return DataResult.error(() -> "Bad map entry " + e);
                    out.put(key.get(), value.get());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(m -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> e : m.entrySet()) {
                        Optional<K> key = keyCodec.parse(ops, ops.createString(e.getKey())).result();
                        Optional<V> value = valueCodec.parse(ops, e.getValue()).result();
                        if (key.isEmpty() || value.isEmpty()) return DataResult.error(() -> "Bad map entry " + e.getKey());
                        out.put(key.get(), value.get());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }
}
