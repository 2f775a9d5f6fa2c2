// Touch adapter for the diagrams (svg and img) of special-repair pages, run by SpecialRepairWebActivity
// after each page load: two fingers zoom a diagram inside its own box, one finger pans it while zoomed
// (otherwise the page scrolls as usual); resize() fits every diagram to its box again, e.g. after rotation.
(function () {
    if (window.__bcbDiagramTouch) {
        window.__bcbDiagramTouch.resize();
        return;
    }
    var diagrams = [];

    function show(d) {
        d.el.style.transform = 'translate(' + d.x + 'px,' + d.y + 'px) scale(' + d.scale + ')';
    }

    function fit(d) {
        d.scale = 1;
        d.x = 0;
        d.y = 0;
        show(d);
    }

    function spread(touches) {
        return Math.hypot(touches[0].clientX - touches[1].clientX, touches[0].clientY - touches[1].clientY);
    }

    function attach(el) {
        var d = {el: el}, start = null;
        el.style.transformOrigin = '0 0';
        el.style.maxWidth = '100%';
        if (el.parentNode) el.parentNode.style.overflow = 'hidden';
        el.addEventListener('touchstart', function (e) {
            var t = e.touches;
            start = {x: d.x, y: d.y, scale: d.scale, tx: t[0].clientX, ty: t[0].clientY,
                spread: t.length > 1 ? spread(t) : 0};
        }, {passive: true});
        el.addEventListener('touchmove', function (e) {
            var t = e.touches;
            if (!start) return;
            if (t.length > 1 && start.spread) {
                d.scale = Math.min(5, Math.max(1, start.scale * spread(t) / start.spread));
            } else if (d.scale > 1) {
                d.x = start.x + t[0].clientX - start.tx;
                d.y = start.y + t[0].clientY - start.ty;
            } else {
                return;
            }
            e.preventDefault();
            show(d);
        }, {passive: false});
        el.addEventListener('touchend', function () {
            start = null;
        });
        fit(d);
        diagrams.push(d);
    }

    Array.prototype.forEach.call(document.querySelectorAll('svg, img'), attach);
    window.__bcbDiagramTouch = {
        resize: function () {
            diagrams.forEach(fit);
        }
    };
})();
