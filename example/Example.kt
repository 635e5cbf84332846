// Args: on|off key=value...; prints the answers before and after that state is published.
import com.didi.sdk.business.api.ApolloToggleManager
import com.didi.sdk.foundation.push.didi.util.PushIdleActionApollo

fun printAnswers() =
    println("allowed=${PushIdleActionApollo.isIdleActionAllowed()} backTimeMs=${PushIdleActionApollo.getBackTimeMs()}")

fun main(args: Array<String>) {
    printAnswers()
    val params = args.drop(1).associate { it.substringBefore("=") to it.substringAfter("=") }
    ApolloToggleManager.getInstance().publish("kfdriver_push_idle_action", args[0] == "on", params)
    printAnswers()
}
