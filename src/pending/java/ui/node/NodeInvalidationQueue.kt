/*
 * Batches node invalidations, each paired with a reason, and resolves them in one pass after the
 * owner's end event. Entries go into two pairs of parallel queues: one for compat nodes and one
 * for the layout nodes derived from them. The first enqueue in a batch registers runUpdates with
 * the owner. runUpdates walks the subtree of each queued node that passes J1(), collecting
 * CompatNodes whose element is a ReasonSource that reads the reason. It then calls update() once
 * on each collected node.
 */
package ui.node

import androidx.compose.ui.e_2
import collection.ArrayVector
import java.util.HashSet
import tree.CompatNode
import tree.DelegateHolderNode
import tree.KindMask
import tree.NodeTraversal
import tree.TreeNode
import tree.WalletStateHost

class NodeInvalidationQueue(
    private val owner: WalletStateHost
) {
    /**
     * pendingNodes and pendingReasons are parallel, so index i of one pairs with index i of the
     * other, and every enqueue pushes to both.
     */
    private val pendingNodes = ArrayVector<CompatNode>(arrayOfNulls(16), 0)
    private val pendingReasons = ArrayVector<InvalidationReason>(arrayOfNulls(16), 0)
    /**
     * Set from the first enqueue until runUpdates starts, so only one end listener is registered
     * per batch.
     */
    private var scheduled = false
    /**
     * Same parallel pairing as pendingNodes, but it holds the TreeNode found by
     * NodeTraversal.layoutNodeOf.
     */
    private val pendingLayoutNodes = ArrayVector<TreeNode>(arrayOfNulls(16), 0)
    private val pendingLayoutReasons = ArrayVector<InvalidationReason>(arrayOfNulls(16), 0)

    // Collects the compat nodes below the receiver that read the given reason; the walk does not
    // descend below a node that provides the reason itself.
    private fun visitSubtreeIf(
        receiver: e_2.c_2,
        reason: InvalidationReason,
        nodes: MutableSet<CompatNode>
    ) {
        // z1() and E1() of each visited node are tested against this mask with a bitwise and.
        val mask = KindMask.of(32)
        if (!receiver.c0().J1()) {
            throw IllegalStateException(
                "visitSubtreeIf called on an unattached node"
            )
        }
        val stack = ArrayVector<e_2.c_2>(arrayOfNulls(16), 0)
        val child = receiver.c0().A1()
        if (child == null) {
            NodeTraversal.pushChildren(stack, receiver.c0())
        } else {
            stack.add(child)
        }
        // Traversal is depth-first: the most recently pushed node is popped first, and a node's
        // children are pushed only after its chain has been scanned.
        outer@ while (stack.isNotEmpty()) {
            val node = stack.removeAt(stack.size() - 1)
            // A node whose z1() misses the mask skips the chain scan, but its children are still
            // pushed below.
            if ((node.z1() and mask) != 0) {
                var current: e_2.c_2? = node
                while (current != null) {
                    if ((current.E1() and mask) != 0) {
                        var branchingNode: e_2.c_2? = current
                        var _container: ArrayVector<e_2.c_2>? = null
                        while (branchingNode != null) {
                            if (branchingNode is DelegatableNode) {
                                val delegatableNode: DelegatableNode = branchingNode
                                if (delegatableNode is CompatNode) {
                                    val n = delegatableNode
                                    if (n.element() is ReasonSource && n.readReasons().contains(reason)) {
                                        nodes.add(n)
                                    }
                                }
                                // A provider of the reason hides its subtree from this reason.
                                if (delegatableNode.providedReasons().contains(reason)) continue@outer
                            } else if ((branchingNode.E1() and mask) != 0 &&
                                branchingNode is DelegateHolderNode
                            ) {
                                var child: e_2.c_2? = branchingNode.delegateHead()
                                var count = 0
                                while (child != null) {
                                    if ((child.E1() and mask) != 0) {
                                        ++count
                                        if (count == 1) {
                                            // The first matching delegate is kept in
                                            // branchingNode; when a second appears, both move into
                                            // _container and are visited later.
                                            branchingNode = child
                                        } else {
                                            if (_container == null) {
                                                _container = ArrayVector<e_2.c_2>(arrayOfNulls(16), 0)
                                            }
                                            if (branchingNode != null) {
                                                _container.add(branchingNode)
                                                branchingNode = null
                                            }
                                            _container.add(child)
                                        }
                                    }
                                    child = child.A1()
                                }
                                // With exactly one matching delegate, the loop continues directly
                                // into it without consulting _container.
                                if (count == 1) continue
                            }
                            branchingNode = NodeTraversal.popOrNull(_container)
                        }
                    }
                    current = current.A1()
                }
            }
            NodeTraversal.pushChildren(stack, node)
        }
    }

    fun runUpdates() {
        // Cleared first, so an enqueue made while this run is in progress schedules a fresh
        // listener.
        scheduled = false
        // The set removes duplicates, so a node reached from several queued entries is updated
        // once per run, in no defined order.
        val remaining = HashSet<CompatNode>()

        for (index in 0 until pendingLayoutNodes.size()) {
            val layout_i = pendingLayoutNodes.content()[index] as TreeNode
            val reason_i = pendingLayoutReasons.content()[index] as InvalidationReason
            // Layout entries are resolved before direct entries, and entries failing J1() are
            // dropped, which also keeps visitSubtreeIf from throwing.
            if (layout_i.chain().head().J1()) {
                visitSubtreeIf(layout_i.chain().head(), reason_i, remaining)
            }
        }

        pendingLayoutNodes.clear()
        pendingLayoutReasons.clear()

        for (index in 0 until pendingNodes.size()) {
            val node_i = pendingNodes.content()[index] as CompatNode
            val reason_i = pendingReasons.content()[index] as InvalidationReason
            if (node_i.J1()) {
                visitSubtreeIf(node_i, reason_i, remaining)
            }
        }

        // Queues are cleared before update() runs, so entries added during those calls stay queued
        // for the next batch.
        pendingNodes.clear()
        pendingReasons.clear()

        for (i in remaining) {
            i.update()
        }

    }

    /**
     * Has the same effect as addNode: it appends the pair and schedules a run.
     */
    fun queueNode(
        node: CompatNode,
        reason: InvalidationReason
    ) {
        pendingNodes.add(node)
        pendingReasons.add(reason)
        scheduleUpdate()
    }

    fun addNode(node: CompatNode, reason: InvalidationReason) {
        pendingNodes.add(node)
        pendingReasons.add(reason)
        scheduleUpdate()
    }

    fun addLayoutNode(node: CompatNode, reason: InvalidationReason) {
        // The layout node is stored rather than node itself, so runUpdates starts its walk from
        // that layout node's chain head.
        pendingLayoutNodes.add(NodeTraversal.layoutNodeOf(node))
        pendingLayoutReasons.add(reason)
        scheduleUpdate()
    }

    fun scheduleUpdate() {
        // Later calls within the same batch rely on the listener that is already registered.
        if (!scheduled) {
            scheduled = true
            owner.registerEndListener { runUpdates() }
        }
    }

}
