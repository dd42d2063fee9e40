/*
 * Renders the home-screen banner carousel, which is a heading above either a single banner or a
 * horizontally scrolling row with bullet indicators. HomeScreenBannerCarousel chooses the layout
 * from the list size. LoadBannerBasedOnTemplate maps each banner's templateId to a template.
 * CarouselItemTemplate1 maps the banner's category to an icon resource and a default icon
 * background, then draws a CarouselItem. The click callback is passed down unchanged and receives
 * the tapped banner.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner.BannerItemCarouselDto
import app.banner.BannerTemplate
import logging.Logger2
import app.ui.shapes.ShapeResolver
import app.ui.theme.AppColors
import color.parseColor
import indicators.BulletIndicators

/**
 * Every category branch passes the same text, colour, shape and click values; only imageRes and
 * the default for imageBackgroundColor differ between them.
 */
@Composable
fun CarouselItemTemplate1(
    modifier: Modifier,
    banner: BannerItemCarouselDto,
    callback: ItemRenderer
) {
    // Each colour passes a theme value as parseColor's argument, used as its default; the text
    // background defaults to white.
    val titleColor = banner.titleColor.parseColor(AppColors.titleText)
    val descriptionColor = banner.descriptionColor.parseColor(AppColors.bodyText)
    val backgroundColor = banner.textBackgroundColor.parseColor(Color.White)
    val chevronColor = banner.chevronColor.parseColor(AppColors.chevron)
    // The shape passed on as linkType is derived from the banner's url by ShapeResolver.
    val shape = ShapeResolver.resolve(banner.url)

    // Wraps the banner so the callback receives the tapped item itself rather than a bare click.
    val onClick: () -> Unit = { callback(banner) }

    // The banner's category string is parsed into a BannerCategory, which selects the artwork and
    // icon background below.
    when (NotificationTypeParser.parseType(banner.category)) {
        BannerCategories.BannerCategory.ANNOUNCEMENT -> CarouselItem(
            modifier = modifier,
            imageRes = R.drawable.ic_home_loan_banner,
            backgroundColor = backgroundColor,
            imageBackgroundColor = banner.iconBackgroundColor.parseColor(AppColors.announcementIconBackground),
            imageUrl = banner.imageUrl,
            title = banner.title,
            titleColor = titleColor,
            description = banner.description,
            descriptionColor = descriptionColor,
            linkColor = chevronColor,
            linkType = shape,
            contentDescription = banner.subtitle(),
            onClick = onClick
        )

        // EVENT shares ANNOUNCEMENT's default icon background and differs from it only in
        // imageRes.
        BannerCategories.BannerCategory.EVENT -> CarouselItem(
            modifier = modifier,
            imageRes = R.drawable.ic_car_loan_banner,
            backgroundColor = backgroundColor,
            imageBackgroundColor = banner.iconBackgroundColor.parseColor(AppColors.announcementIconBackground),
            imageUrl = banner.imageUrl,
            title = banner.title,
            titleColor = titleColor,
            description = banner.description,
            descriptionColor = descriptionColor,
            linkColor = chevronColor,
            linkType = shape,
            contentDescription = banner.subtitle(),
            onClick = onClick
        )

        BannerCategories.BannerCategory.FEATURE_UPDATE -> CarouselItem(
            modifier = modifier,
            imageRes = R.drawable.ic_two_wheeler_loan,
            backgroundColor = backgroundColor,
            imageBackgroundColor = banner.iconBackgroundColor.parseColor(AppColors.updateIconBackground),
            imageUrl = banner.imageUrl,
            title = banner.title,
            titleColor = titleColor,
            description = banner.description,
            descriptionColor = descriptionColor,
            linkColor = chevronColor,
            linkType = shape,
            contentDescription = banner.subtitle(),
            onClick = onClick
        )

        BannerCategories.BannerCategory.IMPORTANT -> CarouselItem(
            modifier = modifier,
            imageRes = R.drawable.ic_pl,
            backgroundColor = backgroundColor,
            imageBackgroundColor = banner.iconBackgroundColor.parseColor(AppColors.importantIconBackground),
            imageUrl = banner.imageUrl,
            title = banner.title,
            titleColor = titleColor,
            description = banner.description,
            descriptionColor = descriptionColor,
            linkColor = chevronColor,
            linkType = shape,
            contentDescription = banner.subtitle(),
            onClick = onClick
        )

        // MAINTENANCE reuses FEATURE_UPDATE's default icon background and differs from it only in
        // imageRes.
        BannerCategories.BannerCategory.MAINTENANCE -> CarouselItem(
            modifier = modifier,
            imageRes = R.drawable.ic_consumer_loan_insurance,
            backgroundColor = backgroundColor,
            imageBackgroundColor = banner.iconBackgroundColor.parseColor(AppColors.updateIconBackground),
            imageUrl = banner.imageUrl,
            title = banner.title,
            titleColor = titleColor,
            description = banner.description,
            descriptionColor = descriptionColor,
            linkColor = chevronColor,
            linkType = shape,
            contentDescription = banner.subtitle(),
            onClick = onClick
        )

        BannerCategories.BannerCategory.INFORMATION -> CarouselItem(
            modifier = modifier,
            imageRes = R.drawable.ic_credit_card_banner,
            backgroundColor = backgroundColor,
            imageBackgroundColor = banner.iconBackgroundColor.parseColor(AppColors.informationIconBackground),
            imageUrl = banner.imageUrl,
            title = banner.title,
            titleColor = titleColor,
            description = banner.description,
            descriptionColor = descriptionColor,
            linkColor = chevronColor,
            linkType = shape,
            contentDescription = banner.subtitle(),
            onClick = onClick
        )
    }
}

/**
 * The modifier is applied to the single banner or to the LazyRow, not to the outer Column, which
 * always fills the width.
 */
@Composable
fun HomeScreenBannerCarousel(
    modifier: Modifier,
    banners: ArrayList<BannerItemCarouselDto>,
    onItemClick: ItemRenderer
) {
    // With an empty list nothing is emitted, not even the heading.
    if (banners.isEmpty()) return

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            text = stringResource(R.string.explore_more),
            color = AppColors.bodyText,
            style = MaterialTheme.typography.body2
        )

        // A single banner skips scrolling and indicators and is drawn directly with 16 dp of side
        // padding; two or more banners go into the scrolling row.
        if (banners.size == 1) {
            LoadBannerBasedOnTemplate(
                callback = onItemClick,
                banner = banners.first(),
                modifier = (modifier).padding(horizontal = 16.dp)
            )
        } else {
            // One remembered list state is handed to both the row and the indicators, so the
            // bullets follow the scroll position, and the state survives recomposition.
            val lazyRowStates = rememberLazyListState()

            // RowItemsBuilder turns the banner list and click callback into the row's item
            // content, with 10 dp between items.
            LazyRow(
                modifier = modifier.fillMaxWidth(),
                state = lazyRowStates,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = RowItemsBuilder(banners, onItemClick)
            )

            // banners.size is passed as the bullet count, along with the row's shared scroll
            // state.
            BulletIndicators(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                banners.size,
                lazyRowStates
            )
        }
    }
}

@Composable
fun LoadBannerBasedOnTemplate(
    banner: BannerItemCarouselDto,
    modifier: Modifier,
    callback: ItemRenderer
) {
    val templateId = banner.templateId
    // Finds the first BannerTemplate whose value equals templateId; an id that matches no entry
    // gives null.
    val bannerTemplate = BannerTemplate.entries.find { it.value == templateId }

    // Only TEMPLATE_1 has a layout, so a null match or any other template logs a message and draws
    // nothing in place of the banner.
    if (bannerTemplate == BannerTemplate.TEMPLATE_1) {
        CarouselItemTemplate1(
            callback = callback,
            banner = banner,
            modifier = modifier
        )
    } else {
        Logger2.log("No matching template found")
    }
}
