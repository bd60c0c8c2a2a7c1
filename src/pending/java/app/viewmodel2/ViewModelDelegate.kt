/*
 * Hands a ScreenState to DelegatingViewModel while also declaring the ScreenState type.
 */
package app.viewmodel2

import app.camera.ScreenState
import app.viewmodel.DelegatingViewModel

class ViewModelDelegate(vm: ScreenState) : DelegatingViewModel(vm), ScreenState
