/*
 * Pins how ApprovalStatus, BorderWidth and SelectionMode map to the semantic icons, colours, text
 * and typography they produce, as plain JVM tests without Robolectric. Several assertions compare
 * lists built from entries in declaration order. Reordering an enum's entries or adding one
 * therefore changes what these tests expect.
 */
package com.caltano.platform.ui.componentCore

import app.strings.StringResourceKey
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ComponentRulesTest {

    @Test
    fun approvalStatusGivesTheIconOfEachStatus() {
        // Four entries in declaration order; the last two share the error icon and the fail
        // colour.
        val icons = ApprovalStatus.entries.map { it.createIconState() }
        assertEquals(
            listOf(SemanticIcon.RedeemedRewards, SemanticIcon.Pending, SemanticIcon.Error, SemanticIcon.Error),
            icons.map { it.icon },
        )
        assertEquals(
            listOf(SemanticColor.AdditionalSuccess, SemanticColor.AccentsNeutral, SemanticColor.AdditionalFail, SemanticColor.AdditionalFail),
            icons.map { it.foregroundColor },
        )
        // Every status icon uses the same display typography.
        assertTrue(icons.all { it.typography == SemanticTypography.DisplayLargeSemibold })
    }

    @Test
    fun approvalStatusGivesTheTitleOfEachStatusAndAPlaceholderWhileLoading() {
        val approved = ApprovalStatus.Approved.createTextState()
        // Approved maps to a resource title and the success colour, the same colour its icon uses.
        assertEquals(SemanticText.Res(StringResourceKey.transaction_details_approved_title), approved.semanticText)
        assertEquals(SemanticColor.AdditionalSuccess, approved.color)
        assertFalse(approved.skeleton)
        assertEquals(
            SemanticText.Res(StringResourceKey.transaction_details_rejected_title),
            ApprovalStatus.Rejected.createTextState().semanticText,
        )

        // The skeleton state uses a fixed raw placeholder text and is flagged as skeleton, unlike
        // the approved state above.
        val skeleton = ApprovalStatus.Skeleton.createTextState()
        assertEquals(SemanticText.Raw("WWWWWWWW"), skeleton.semanticText)
        assertTrue(skeleton.skeleton)
    }

    @Test
    fun borderWidthDoublesFromTheThinStep() {
        // The widths are 0, 0.5, 1 and 2: after zero, each step doubles the one before.
        assertEquals(listOf(0.0, 0.5, 1.0, 2.0), BorderWidth.entries.map { it.width })
    }

    @Test
    fun selectionModeGivesCheckboxOrRadioIconsColouredBySelection() {
        // Multiple selection maps to checkboxes and Single to radio icons; the selected flag
        // decides both the icon and its colour.
        val checked = SelectionMode.Multiple.createIconState(true)
        assertEquals(SemanticIcon.CheckBoxFilled, checked.icon)
        assertEquals(SemanticColor.AccentsPrimary, checked.foregroundColor)
        val unchecked = SelectionMode.Single.createIconState(false)
        assertEquals(SemanticIcon.RadioUnchecked, unchecked.icon)
        assertEquals(SemanticColor.LayoutOnSurfaceSecondary, unchecked.foregroundColor)
    }
}
