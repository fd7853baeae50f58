// These lines of the first commit's K0/f0_2.kt can't compile; the rest of the file (the content database, the widget's
// data source, the calendar grouping and the stored-state helpers) is built at src/main/java/K0/f0_2.kt. They wait here:
// - the layout-node chain (its kind-0 constructor, m, o, p, q, r, toString's kind 0, and c, e, f, s): Compose UI's
//   internal NodeChain over LayoutNode/NodeCoordinator internals (`H_2`, `t_2`, `l0_2`, `l0.o_2`, `l0.n_2`, `B0_2`,
//   `m0_2`, `z_2`, `c0_2`, `c_2`, `e0_2`, `u_2`, `h0_2`, `H0.a_2`, `b0.b_2`): no public class of compose-ui serves them.
// - `engineConfig.a = dd.a_2.f`: the OkHttp engine config's default client block, a ktor-internal lambda with no public
//   name (`OkHttpConfig()` sets the same default itself).
package K0

/**
 * Keeps an ordered list of modifier nodes, doubly linked through h and i, together with a chain of
 * coordinators linked through p and q. It brings both up to date when a new element list arrives.
 * q diffs the old element list against the new one and removes, inserts or updates nodes to match.
 * r then rebuilds the coordinator chain from the node list. o runs the attach pass and settles any
 * inserts or updates that q and s left pending on unattached nodes. p runs the detach pass in the
 * reverse direction. c and d hold the inner and outer coordinators, e and f hold the two ends of
 * the node list, and m tests kind bits against the aggregate that q stores.
 */
class f0_2 {
    /**
     * The chain starts with one coordinator, which is both the inner and the outer one, and its P
     * node is both list ends, so toString prints "[]".
     */
    constructor(layoutNode: H_2) {
        a = 0
        b = layoutNode
        val innerCoordinator = t_2(layoutNode)
        c = innerCoordinator
        d = innerCoordinator
        e = innerCoordinator.P
        f = e
    }

    constructor(dependencies: AppDependencies) {
        engineConfig.a = dd.a_2.f
    }

    fun m(mask: Int): Boolean {
        // Bit test against the g aggregate that q writes, so the result is only current after q
        // has run.
        return (mask and (f as l0.o_2).g) != 0
    }

    fun o() {
        // The coordinators are visited from the outer one d through p links down to the inner one
        // c, and the inner one gets Y0 last.
        var coordinator = d as l0_2
        val inner: l0_2 = c as t_2
        while (coordinator !== inner) {
            coordinator.Y0()
            coordinator = coordinator.p!!
        }
        inner.Y0()
        // Nodes are visited from f through i. Inserts left pending by q (l_2) and updates left
        // pending by s (m_2) are settled here, and both flags are then cleared.
        var node = f as l0.o_2?
        while (node != null) {
            node.C0()
            if (node.l_2) {
                if (!node.q) {
                    H0.a_2.b("autoInvalidateInsertedNode called on unattached node")
                }
                m0_2.a(node, -1, 1)
            }
            if (node.m_2) {
                m0_2.c(node)
            }
            node.l_2 = false
            node.m_2 = false
            node = node.i
        }
    }

    fun p() {
        // Detach runs in the opposite direction to o: nodes from e towards the head through h, and
        // only the attached ones get D0.
        var node: l0.o_2? = e as B0_2
        while (node != null) {
            if (node.q) {
                node.D0()
            }
            node = node.h
        }
        val outer = d as l0_2
        var coordinator: l0_2 = c as t_2
        while (coordinator !== outer) {
            coordinator.I?.g()
            coordinator.I = null
            coordinator = coordinator.q!!
        }
        outer.I?.g()
        outer.I = null
    }

    fun q(
        offset: Int,
        before: b0.b_2<l0.n_2>,
        after: b0.b_2<l0.n_2>,
        tail: l0.o_2,
        shouldAttach: Boolean
    ) {
        // The differ object is kept in i and reused across calls, with all five fields
        // overwritten.
        var differ = i as e0_2?
        if (differ == null) {
            differ = e0_2(this, tail, offset, before, after, shouldAttach)
            i = differ
        } else {
            differ.a = tail
            differ.b = offset
            differ.c = before
            differ.d = after
            differ.e = shouldAttach
        }
        // Only the elements from offset onward are compared. For example, with offset 0, three old
        // elements and two new ones, maxLength is 3, arraySize is 7 and center is 3.
        val oldSize = before.f - offset
        val newSize = after.f - offset
        val maxLength = (oldSize + newSize + 1) / 2
        // diagonals stores triples of values and stack stores quadruples of range bounds, which is
        // why the sizes are 3 and 4 times maxLength.
        val diagonals = u_2(maxLength * 3)
        val stack = u_2(maxLength * 4)
        stack.e(0, oldSize, 0, newSize)
        val arraySize = maxLength * 2 + 1
        val forward = IntArray(arraySize)
        val backward = IntArray(arraySize)
        val snake = IntArray(5)
        // Myers diff: split ranges at their middle snake until none is left
        while (true) {
            val top = stack.b
            if (top == 0) {
                break
            }
            val values = stack.a
            stack.b = top - 1
            val newEnd = values[top - 1]
            stack.b = top - 2
            val newStart = values[top - 2]
            stack.b = top - 3
            val oldEnd = values[top - 3]
            stack.b = top - 4
            val oldStart = values[top - 4]
            val oldLength = oldEnd - oldStart
            val newLength = newEnd - newStart
            // A range that is empty on either side pushes nothing, and its elements are handled as
            // plain removes or inserts in the replay below.
            if (oldLength >= 1 && newLength >= 1) {
                val maxDistance = (oldLength + newLength + 1) / 2
                val center = arraySize / 2
                val start = center + 1
                forward[start] = oldStart
                backward[start] = oldEnd
                var distance = 0
                while (distance < maxDistance) {
                    val delta = oldLength - newLength
                    val checkInForward = (abs(delta) and 1) == 1
                    val minK = -distance
                    var found = false
                    var k = minK
                    while (k <= distance) {
                        val startX: Int
                        var x: Int
                        // Taking k-1 and adding 1 to x consumes one old element, which is a
                        // removal. Taking k+1 keeps x, so the step consumes a new element, which
                        // is an insertion.
                        if (k != minK && (k == distance || forward[k + 1 + center] <= forward[k - 1 + center])) {
                            startX = forward[k - 1 + center]
                            x = startX + 1
                        } else {
                            startX = forward[k + 1 + center]
                            x = startX
                        }
                        // Along diagonal k the position in the new list follows from x, because x
                        // - oldStart - (y - newStart) equals k.
                        var y = x - oldStart + newStart - k
                        val startY = y - ((if (distance != 0) 1 else 0) and (if (x == startX) 1 else 0))
                        // Extends the snake while differ.a reports that the old element at x
                        // matches the new element at y.
                        while (x < oldEnd && y < newEnd && differ.a(x, y)) {
                            x++
                            y++
                        }
                        forward[center + k] = x
                        if (checkInForward) {
                            val backwardK = delta - k
                            // The paths have met when the backward path on the mirrored diagonal
                            // has already reached x or less. The match is recorded as a forward
                            // snake (snake[4] = 0).
                            if (backwardK >= minK + 1 && backwardK <= distance - 1 && backward[center + backwardK] <= x) {
                                snake[0] = startX
                                snake[1] = startY
                                snake[2] = x
                                snake[3] = y
                                snake[4] = 0
                                found = true
                                break
                            }
                        }
                        k += 2
                    }
                    if (!found) {
                        val checkInBackward = (delta and 1) == 0
                        k = minK
                        while (k <= distance) {
                            val startX: Int
                            var x: Int
                            if (k != minK && (k == distance || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                startX = backward[k - 1 + center]
                                x = startX - 1
                            } else {
                                startX = backward[k + 1 + center]
                                x = startX
                            }
                            // The backward pass uses the same diagonal arithmetic, measured from
                            // the ends of both ranges.
                            var y = newEnd - (oldEnd - x - k)
                            val startY = ((if (distance != 0) 1 else 0) and (if (x == startX) 1 else 0)) + y
                            while (x > oldStart && y > newStart && differ.a(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            backward[center + k] = x
                            if (checkInBackward) {
                                val forwardK = delta - k
                                if (forwardK >= minK && forwardK <= distance && forward[center + forwardK] >= x) {
                                    snake[0] = x
                                    snake[1] = y
                                    snake[2] = startX
                                    snake[3] = startY
                                    snake[4] = 1
                                    found = true
                                    break
                                }
                            }
                            k += 2
                        }
                    }
                    if (!found) {
                        distance++
                        continue
                    }
                    // Only a snake that covers matched elements on both axes adds a diagonal.
                    if (min(snake[2] - snake[0], snake[3] - snake[1]) > 0) {
                        var diagonalX = snake[0]
                        var diagonalY = snake[1]
                        val yLength = snake[3] - diagonalY
                        var length = snake[2] - diagonalX
                        // Unequal spans mean the snake includes one removal or insertion step, so
                        // the start is moved past that step. For example, a forward snake spanning
                        // 3 old and 2 new elements gets addition 0 and reverse 0, so x moves by 1,
                        // y stays put and the length is 2.
                        if (yLength != length) {
                            length = min(length, yLength)
                            val reverse = if (snake[4] != 0) 1 else 0
                            val addition = if (snake[3] - snake[1] > snake[2] - snake[0]) 1 else 0
                            diagonalX += (addition or reverse) xor 1
                            diagonalY += (reverse or (addition xor 1)) xor 1
                        }
                        diagonals.d(diagonalX, diagonalY, length)
                    }
                    // Both sides of the middle snake are pushed for further splitting, and the
                    // break at 219 leaves the distance loop for this range.
                    stack.e(oldStart, snake[0], newStart, snake[1])
                    stack.e(snake[2], oldEnd, snake[3], newEnd)
                    break
                }
            }
        }
        val diagonalCount = diagonals.b
        if (diagonalCount % 3 != 0) {
            H0.a_2.b("Array size not a multiple of 3")
        }
        if (diagonalCount > 3) {
            diagonals.f(0, diagonalCount - 3)
        }
        // A zero-length diagonal at the ends of both lists ensures that removals and insertions
        // after the last match are still replayed.
        diagonals.d(oldSize, newSize, 0)
        var index = 0
        var oldIndex = 0
        var newIndex = 0
        while (index < diagonals.b) {
            val data = diagonals.a
            val diagonalX = data[index]
            var diagonalSize = data[index + 2]
            // Old nodes before the matched run (the stored x minus the run size) are removed, and
            // new elements before the stored y minus the run size are inserted.
            val removeUntil = diagonalX - diagonalSize
            val insertUntil = data[index + 1] - diagonalSize
            index += 3
            val chain = differ.f
            while (oldIndex < removeUntil) {
                val child = differ.a.i!!
                // A node with kind bit 2 owns a coordinator. That coordinator is unlinked from its
                // neighbours, and c hands the wrapping coordinator to the nodes that pointed at
                // it.
                if ((child.f and 2) != 0) {
                    val coordinator = child.k!!
                    val wrapped = coordinator.q
                    val wrapper = coordinator.p!!
                    if (wrapped != null) {
                        wrapped.p = wrapper
                    }
                    wrapper.q = wrapped
                    f0_2.c(chain, differ.a, wrapper)
                }
                // f returns the removed node's predecessor, so differ.a stays just before the next
                // node to handle.
                differ.a = f0_2.f(child)
                oldIndex++
            }
            while (newIndex < insertUntil) {
                val position = differ.b + newIndex
                val element = differ.d.d[position] as l0.n_2
                val inserted = f0_2.e(element, differ.a)
                differ.a = inserted
                if (differ.e) {
                    // The inserted node needs a successor with a coordinator, and that successor's
                    // coordinator becomes the one this node wraps or shares.
                    val coordinator = inserted.i!!.k!!
                    val layoutModifier = f_2.g(differ.a)
                    if (layoutModifier != null) {
                        // A layout-modifier node gets a new coordinator, which is spliced into the
                        // chain directly outside the successor's coordinator.
                        val layoutCoordinator: l0_2 = z_2(chain.b as H_2, layoutModifier)
                        differ.a.F0(layoutCoordinator)
                        f0_2.c(chain, differ.a, layoutCoordinator)
                        layoutCoordinator.q = coordinator.q
                        layoutCoordinator.p = coordinator
                        coordinator.q = layoutCoordinator
                    } else {
                        differ.a.F0(coordinator)
                    }
                    differ.a.w0()
                    differ.a.C0()
                    val attachedNode = differ.a
                    if (!attachedNode.q) {
                        H0.a_2.b("autoInvalidateInsertedNode called on unattached node")
                    }
                    m0_2.a(attachedNode, -1, 1)
                } else {
                    // Without attaching, the insert is only flagged, and o finishes it later.
                    inserted.l_2 = true
                }
                newIndex++
            }
            while (diagonalSize-- > 0) {
                differ.a = differ.a.i!!
                val previous = differ.c.d[differ.b + oldIndex] as l0.n_2
                val next = differ.d.d[differ.b + newIndex] as l0.n_2
                // Elements that compare equal leave the node untouched, and only differing
                // elements go through s.
                if (previous != next) {
                    f0_2.s(previous, next, differ.a)
                }
                oldIndex++
                newIndex++
            }
        }
        // Each node's g becomes the OR of its own kind bits f with those of every node from e
        // towards it. The walk stops at the h0_2.a node.
        var node = (e as B0_2).h
        var aggregateKinds = 0
        while (node != null && node !== h0_2.a) {
            aggregateKinds = aggregateKinds or node.f
            node.g = aggregateKinds
            node = node.h
        }
    }

    fun r() {
        // Walks from the node after e towards the head, starting with the inner coordinator as the
        // current one.
        var node = (e as B0_2).h
        var coordinator: l0_2 = c as t_2
        val layoutNode = b as H_2
        while (node != null) {
            val layoutModifier = f_2.g(node)
            if (layoutModifier != null) {
                val existing = node.k
                val layoutCoordinator: z_2
                // An existing coordinator is reused with the new modifier, and it is invalidated
                // only if it previously served a different node.
                if (existing != null) {
                    layoutCoordinator = existing as z_2
                    val previous = layoutCoordinator.P
                    layoutCoordinator.o1(layoutModifier)
                    if (previous !== node) {
                        layoutCoordinator.I?.invalidate()
                    }
                } else {
                    layoutCoordinator = z_2(layoutNode, layoutModifier)
                    node.F0(layoutCoordinator)
                }
                coordinator.q = layoutCoordinator
                layoutCoordinator.p = coordinator
                coordinator = layoutCoordinator
            } else {
                // Nodes without a layout modifier share the current, innermost pending
                // coordinator.
                node.F0(coordinator)
            }
            node = node.h
        }
        val parent = layoutNode.u()
        // The outermost coordinator links to the parent layout's inner coordinator, or to null
        // when there is no parent, and it becomes d.
        coordinator.q = if (parent != null) parent.I.c as t_2 else null
        d = coordinator
    }

    override fun toString(): String {
        return when (a) {
            0 -> {
                val builder = StringBuilder("[")
                var node = f as l0.o_2?
                val tail = e as B0_2
                // Prints the nodes from f up to but not including e, separated by commas, for
                // example "[a,b]".
                if (node !== tail) {
                    while (node != null && node !== tail) {
                        builder.append(node.toString())
                        if (node.i === tail) {
                            builder.append("]")
                            break
                        }
                        builder.append(",")
                        node = node.i
                    }
                } else {
                    builder.append("]")
                }
                builder.toString()
            }
        }
    }

    companion object {

        @JvmStatic
        fun c(chain: f0_2, node: l0.o_2, coordinator: l0_2) {
            // Passes the coordinator outward through h until a node that owns its own coordinator
            // (bit 2) stops the walk. Reaching h0_2.a instead makes the coordinator the chain's
            // outer one.
            var parent = node.h
            while (parent != null) {
                if (parent === h0_2.a) {
                    val parentLayoutNode = (chain.b as H_2).u()
                    coordinator.q = if (parentLayoutNode != null) parentLayoutNode.I.c as t_2 else null
                    chain.d = coordinator
                    break
                }
                if ((parent.f and 2) != 0) {
                    break
                }
                parent.F0(coordinator)
                parent = parent.h
            }
        }

        @JvmStatic
        fun e(element: l0.n_2, parent: l0.o_2): l0.o_2 {
            val node: l0.o_2
            // Elements of type c0_2 create their own node. Any other element is wrapped in a c_2
            // that keeps the element in r.
            if (element is c0_2<*>) {
                node = element.l()
                node.f = m0_2.f(node)
            } else {
                val compatNode = c_2()
                compatNode.f = m0_2.d(element)
                compatNode.r = element
                compatNode.t = HashSet()
                node = compatNode
            }
            if (node.q) {
                H0.a_2.b("A ModifierNodeElement cannot return an already attached node from create() ")
            }
            // The new node is flagged as a pending insert and linked between parent and its former
            // successor.
            node.l_2 = true
            val child = parent.i
            if (child != null) {
                child.h = node
                node.i = child
            }
            parent.i = node
            node.h = parent
            return node
        }

        @JvmStatic
        fun f(node: l0.o_2): l0.o_2 {
            // An attached node is detached before it is unlinked. The return of parent!! requires
            // the node to have a predecessor.
            val attached = node.q
            if (attached) {
                if (!attached) {
                    H0.a_2.b("autoInvalidateRemovedNode called on unattached node")
                }
                m0_2.a(node, -1, 2)
                node.D0()
                node.x0()
            }
            val child = node.i
            val parent = node.h
            if (child != null) {
                child.h = parent
                node.i = null
            }
            if (parent != null) {
                parent.i = child
                node.h = null
            }
            return parent!!
        }

        @JvmStatic
        fun s(previous: l0.n_2, next: l0.n_2, node: l0.o_2) {
            // When both elements are of type c0_2, the node is updated in place through next.m. If
            // the node is not attached, the update is only flagged, for o to handle.
            if (previous is c0_2<*> && next is c0_2<*>) {
                @Suppress("UNCHECKED_CAST")
                (next as c0_2<l0.o_2>).m(node)
                if (node.q) {
                    m0_2.c(node)
                } else {
                    node.m_2 = true
                }
            } else if (node is c_2) {
                // A c_2 node is first detached, then given the new element and kind bits, and then
                // attached again.
                if (node.q) {
                    node.H0()
                }
                node.r = next
                node.f = m0_2.d(next)
                if (node.q) {
                    node.G0(false)
                }
                if (node.q) {
                    m0_2.c(node)
                } else {
                    node.m_2 = true
                }
            } else {
                H0.a_2.b("Unknown Modifier.Node type")
            }
        }
    }
}
