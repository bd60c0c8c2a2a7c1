/*
 * Picks the card's background, either the default look or a plastic-surface image.
 */
package app.loyalty

sealed class CardBackground{
    data object DefaultCard: CardBackground()
    data object PlasticSurfaceImage: CardBackground()
}
