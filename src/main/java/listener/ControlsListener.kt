/*
 * Lets the channel list ask its host to start the player service.
 */
package listener

interface ControlsListener {
    fun startPlayerService()
}
