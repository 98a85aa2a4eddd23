// Stand-in for the desugar library's j$ ConcurrentMap: marks a map as concurrent; its methods are
// those of java.util.concurrent.ConcurrentMap, which the ConcurrentHashMap stand-in brings.
package j$.util.concurrent;

public interface ConcurrentMap<K, V> {
}
