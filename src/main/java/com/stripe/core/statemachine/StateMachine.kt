package com.stripe.core.statemachine

/**
 * Holds the current state and a handler per state, hands each update, with the data before it, to
 * the current state's handler, and applies the transitions the handler asks for.
 */
class StateMachine<S, D>(
    initialState: S,
    private var data: D,
    private val handlers: Map<S, StateHandler<S, D>>,
) {
    var state: S = initialState
        private set

    init {
        handlers.values.forEach { it.stateMachine = this }
    }

    fun update(new: D) {
        val old = data
        data = new
        handlers[state]?.onUpdate(new, old)
    }

    internal fun transitionTo(state: S) {
        this.state = state
    }
}

/** Reacts to updates while its state is current, and may move the machine to another state. */
abstract class StateHandler<S, D> {
    internal var stateMachine: StateMachine<S, D>? = null

    open fun onUpdate(new: D, old: D) {}

    protected fun transitionTo(state: S) {
        stateMachine?.transitionTo(state)
    }
}
