package unnamed

class SafeCallContinuation(
    private val owner: OutcomeSource
) {
    // Runs the call; a failure is turned into a FailureOutcome carrying the provider's code.
    suspend fun invokeSuspend(): ResultPair<Outcome, Boolean> {
        val outcome: Outcome = try {
            owner.produce(true)
        } catch (e: Throwable) {
            // The code provider is consulted only after produce throws.
            val provider = owner.errorCodeProvider()
            val code = provider.code()
            FailureOutcome(code, e)
        }
        // The flag is true on both paths, success or failure.
        return ResultPair(outcome, true)
    }
}
