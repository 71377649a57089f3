/*
 * Consistent hashing over static, shared state: setNodes places 16 virtual points per node on a
 * sorted map keyed by a string hash, and selectNode hashes a key and takes the next point at or
 * above it, wrapping to the first. setNodes must run with at least one node before selectNode.
 */
package app.util;

import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class HashRing {
    private static List<String> nodes = new LinkedList<>();
    private static SortedMap<Long, String> ring = new TreeMap<>();

    // 一致性哈希算法的一个问题是节点分布不均匀 VN Virtual Node
    private final static int VIRTUAL_NODE_COUNT = 16;

    // 获得从key出发后顺时针方向最近的节点
    public static String selectNode(String key) {
        long hashVal = hash(key);

        // 在ring中获取比hashVal大的、且最“邻近”的节点
        SortedMap<Long, String> tail = ring.tailMap(hashVal);
        String node = null;
        // Past the largest point the search wraps to the smallest; on an empty ring firstKey
        // throws NoSuchElementException.
        if (tail.isEmpty()) {
            // 如果不存在，则默认返回ring中的第一个节点
            Long firstKey = ring.firstKey();
            node = ring.get(firstKey);
        } else {
            // 如果存在，则用 tailMap 的第一个节点
            Long firstKey = tail.firstKey();
            node = tail.get(firstKey);
        }

        if (StringUtils.isNotEmpty(node)) {
            // Strips the virtual suffix, so "a&&VN3" yields "a"; a node name that itself contains
            // "&&" is cut at its first occurrence.
            int index = node.indexOf("&&");
            return node.substring(0, index);
        }

        return null;
    }

    // Hash算法
    private static int hash(String key) {
        final int p = 16777619;
        int hash = (int) 2166136261L;
        for (int i = 0; i < key.length(); i++)
            hash = (hash ^ key.charAt(i)) * p;

        hash += hash << 13;
        hash ^= hash >> 7;
        hash += hash << 3;
        hash ^= hash >> 17;
        hash += hash << 5;

        // 如果计算出来的结果为负，则将该值的绝对值作为Hash值
        if (hash < 0) {
            hash = Math.abs(hash);
        }

        return hash;
    }

    // 设置哈希环上的节点（添加节点）
    public static void setNodes(String[] nodeArr) {
        if (nodes.size() > 0) {
            nodes.clear();
            ring.clear();
        }

        for (int i = 0; i < nodeArr.length; i++) {
            nodes.add(nodeArr[i]);
        }

        for (String node : nodes) {
            for (int i = 0; i < VIRTUAL_NODE_COUNT; i++) {
                // 节点{node}的第{i}个虚拟节点
                // VN 表示 虚拟节点
                String vNode = node + "&&VN" + String.valueOf(i);
                long hashVal = hash(vNode);
                // Virtual nodes with the same hash share one slot, where the later replaces the
                // earlier; duplicate names in nodeArr land on the same slots.
                ring.put(hashVal, vNode);
            }
        }

    }
}
