/*
 * Shows the shared base layout with no presenter; the action bar's home button is drawn and
 * announced as a close button and finishes the activity.
 */
package au.com.calvelix.travel.application.presentation.galrinia

import android.os.Bundle
import android.view.MenuItem
import au.com.calvelix.travel.R
import toolbar.BaseActivity
import mvp.Presenter as ScreenPresenter

class DummyActivity : BaseActivity()
{
	override fun onCreate( savedInstanceState :Bundle? )
	{
		super.onCreate( savedInstanceState )

		setContentView( R.layout.activity_base )
	}

	override fun setupActionBar( )
	{
		super.setupActionBar( )

		// The icon and its label are set only when a support action bar exists.
		if( supportActionBar != null )
		{
			supportActionBar!!.setHomeAsUpIndicator( R.drawable.ic_close )
			supportActionBar!!.setHomeActionContentDescription( R.string.accessibility_btn_close )
		}
	}

	override fun initViews( )
	{
	}

	override fun onOptionsItemSelected( item :MenuItem ) :Boolean
	{
		if( item.itemId == android.R.id.home )
		{
			finish( )

			return true
		}

		// Other items fall through to the base handling.
		return super.onOptionsItemSelected( item )
	}

	override fun createPresenter( ): ScreenPresenter?
	{
		return null
	}
}
